package com.zenratro.minman.model;

/**
 * A reply under a comment, as the post detail lists it: the same fields as
 * {@link CommentDetailBean.ReplayListBean}, under the top-level name that PostCommentBean uses.
 */
public class ReplayListBean extends CommentDetailBean.ReplayListBean {
}
