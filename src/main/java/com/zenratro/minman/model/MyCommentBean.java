/*
 * Serializable holder for one comment row, filled from JSON by Gson or built directly with the
 * eight-argument constructor. Gson reads fields by exact name regardless of where they are
 * declared, so LikeCount is read even though it appears after its accessors.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

public class MyCommentBean implements Serializable{

    private String CommentId;
    private int UserId;
    private String UserName;
    private String UserPic;
    private boolean IsDoLike;
    private String Msg;
    private long Date;

    /**
     * Stored as given. Nothing here checks it against other comments.
     */
    private int Floor;

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    private int LikeCount;

    public int getFloor() {
        return Floor;
    }

    public void setFloor(int floor) {
        Floor = floor;
    }

    /**
     * A no-argument constructor that Gson uses to create the instance before it sets the fields.
     */
    public MyCommentBean() {
    }

    /**
     * Sets eight fields. LikeCount is not a parameter, so it stays 0 until setLikeCount is called.
     */
    public MyCommentBean(String commentId, int userId, String userName, String userPic, boolean isDoLike, String msg, long date,int Floor) {
        CommentId = commentId;
        UserId = userId;
        UserName = userName;
        UserPic = userPic;
        IsDoLike = isDoLike;
        Msg = msg;
        Date = date;
        // The parameter shares the field's name, so this line needs this.Floor to assign the
        // field.
        this.Floor = Floor;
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
     * The accessor names differ from the field, but Gson still uses the key IsDoLike.
     */
    public boolean isDoLike() {
        return IsDoLike;
    }

    public void setDoLike(boolean IsDoLike) {
        this.IsDoLike = IsDoLike;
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
