/*
 * Holds one post together with its comments. The post-level fields cover the author, game, title,
 * content, time and counts, and CommentList holds one CommentListBean for each comment. Data nests
 * two levels deep, from post to comment to ReplayListBean, and each level is reached only through
 * getters that return the stored list reference. Both this class and CommentListBean are
 * Serializable, so each object actually placed in CommentList, ReplayList, LevelName or LevelPic
 * must itself be Serializable, or Java serialization throws NotSerializableException. No method
 * computes anything; the counts and lists are set independently.
 */
package com.zenratro.minman.model;

import java.io.Serializable;
import java.util.List;

public class PostCommentBean implements Serializable {

    private int UserId;
    private String UserName;
    private String UserPic;
    private String cTitle;
    private int GameId;
    private String GameName;
    private String cContent;
    private int PushTime;
    private int InvitationLike;
    /**
     * Set separately from CommentList, so it can differ from CommentList.size(); for example, the
     * count can be 30 while the list holds 10 entries.
     */
    private int InvitationComment;
    private boolean IsDoLike;
    /**
     * Null until set, and stored by reference: edits to the caller's list are visible through
     * getCommentList.
     */
    private List<CommentListBean> CommentList;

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
     * Because the first two letters after "get" are capitals, introspection keeps the property
     * name as CTitle rather than lowering it, while the field is cTitle. A mapper working by
     * property name sees CTitle, and one working by field name sees cTitle.
     */
    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int GameId) {
        this.GameId = GameId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getCContent() {
        return cContent;
    }

    public void setCContent(String cContent) {
        this.cContent = cContent;
    }

    public int getPushTime() {
        return PushTime;
    }

    public void setPushTime(int PushTime) {
        this.PushTime = PushTime;
    }

    public int getInvitationLike() {
        return InvitationLike;
    }

    public void setInvitationLike(int InvitationLike) {
        this.InvitationLike = InvitationLike;
    }

    public int getInvitationComment() {
        return InvitationComment;
    }

    public void setInvitationComment(int InvitationComment) {
        this.InvitationComment = InvitationComment;
    }

    /**
     * The is-prefix is stripped once, so the property name is isDoLike (from IsDoLike), which
     * matches the field apart from its first letter.
     */
    public boolean isIsDoLike() {
        return IsDoLike;
    }

    public void setIsDoLike(boolean IsDoLike) {
        this.IsDoLike = IsDoLike;
    }

    public List<CommentListBean> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentListBean> CommentList) {
        this.CommentList = CommentList;
    }

    /**
     * Static nested and Serializable. It holds one comment's author, level, text, like state and
     * its own ReplayList.
     */
    public static class CommentListBean implements Serializable {

        /**
         * The id is a String here, while UserId is an int, so the two can't be compared without
         * converting one of them.
         */
        private String CommentId;
        private int Date;
        private boolean IsDoLike;
        private int Level;
        /**
         * Typed as Object, so callers must cast what getLevelName returns, and a cast to the wrong
         * type throws ClassCastException. LevelPic works the same way.
         */
        private Object LevelName;
        private Object LevelPic;
        private int LikeCount;
        private String Msg;
        /**
         * Kept apart from ReplayList, so ReplayList may hold fewer entries than this count says,
         * or may be null while the count is above 0.
         */
        private int ReplayCount;
        private List<ReplayListBean> ReplayList;
        private int UserId;
        private String UserName;
        private String UserPic;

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

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public Object getLevelName() {
            return LevelName;
        }

        public void setLevelName(Object LevelName) {
            this.LevelName = LevelName;
        }

        public Object getLevelPic() {
            return LevelPic;
        }

        public void setLevelPic(Object LevelPic) {
            this.LevelPic = LevelPic;
        }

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

        public int getDate() {
            return Date;
        }

        public void setDate(int Date) {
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
    }
}
