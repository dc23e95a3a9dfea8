/*
 * Data holder for one comment together with its nested replies, filled from JSON by Gson and
 * Serializable so it can be passed whole. Gson reads fields, not accessors, and matches each key
 * to a field name exactly, including case. A missing number or boolean stays 0 or false, and a
 * missing string or list stays null. The reply entries live in the static nested ReplayListBean.
 */
package com.zenratro.minman.model;

import java.io.Serializable;
import java.util.List;

public class CommentDetailBean implements Serializable{

    /**
     * Kept apart from UserId, so a comment can carry both the comment writer's id and this article
     * user id. Nothing here ties the two together.
     */
    private int ArticleUserId;
    private String CommentId;
    private int UserId;
    private String UserName;
    private String UserPic;
    private boolean IsDoLike;
    private int LikeCount;
    private String Msg;
    /**
     * A long, so values beyond the int range, such as 13-digit numbers, parse without overflow.
     * The unit is whatever the server sends.
     */
    private long Date;
    /**
     * Stored separately from ReplayList. Nothing here keeps it equal to the list's size, so a
     * count of 5 can sit next to a list of 2 entries.
     */
    private int ReplayCount;
    /**
     * Null when the key is absent. Check it before iterating or reading its size.
     */
    private List<ReplayListBean> ReplayList;

    public int getArticleUserId() {
        return ArticleUserId;
    }

    public void setArticleUserId(int ArticleUserId) {
        this.ArticleUserId = ArticleUserId;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String CommentId) {
        this.CommentId = CommentId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String UserPic) {
        this.UserPic = UserPic;
    }

    /**
     * The getter name does not change the JSON key. Gson still reads IsDoLike through the field.
     */
    public boolean isIsDoLike() {
        return IsDoLike;
    }

    public void setIsDoLike(boolean IsDoLike) {
        this.IsDoLike = IsDoLike;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long Date) {
        this.Date = Date;
    }

    public int getReplayCount() {
        return ReplayCount;
    }

    public void setReplayCount(int ReplayCount) {
        this.ReplayCount = ReplayCount;
    }

    public List<ReplayListBean> getReplayList() {
        return ReplayList;
    }

    public void setReplayList(List<ReplayListBean> ReplayList) {
        this.ReplayList = ReplayList;
    }

    /**
     * Static, so Gson can create it without an outer CommentDetailBean instance. It implements
     * Serializable because it sits inside the Serializable outer bean's list.
     */
    public static class ReplayListBean implements Serializable{

        /**
         * Capitalised like the outer fields, while the from and to fields below start in lower
         * case. Each JSON key must match its own field's spelling.
         */
        private String ReplayId;
        /**
         * The from and to fields pair a sender with a recipient for each reply, each with an id, a
         * name and a picture.
         */
        private int fromUserId;
        private String fromUserName;
        private String fromUserPic;
        private int toUserId;
        private String toUserName;
        private String toUserPic;
        private int LikeCount;
        private String Msg;
        /**
         * A long, like the outer Date, so large numeric values fit.
         */
        private long Date;

        public String getReplayId() {
            return ReplayId;
        }

        public void setReplayId(String ReplayId) {
            this.ReplayId = ReplayId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getFromUserPic() {
            return fromUserPic;
        }

        public void setFromUserPic(String fromUserPic) {
            this.fromUserPic = fromUserPic;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public String getToUserName() {
            return toUserName;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public String getToUserPic() {
            return toUserPic;
        }

        public void setToUserPic(String toUserPic) {
            this.toUserPic = toUserPic;
        }

        public int getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(int LikeCount) {
            this.LikeCount = LikeCount;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public long getDate() {
            return Date;
        }

        public void setDate(long Date) {
            this.Date = Date;
        }
    }
}
