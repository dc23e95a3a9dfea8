/*
 * Two callbacks, one for each direction of a tap, each given the tapped button.
 */
package com.zenratro.minman.widgets.like;

/**
 * Told when the user taps a LikeButton. Not called by LikeButton.setLiked.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
