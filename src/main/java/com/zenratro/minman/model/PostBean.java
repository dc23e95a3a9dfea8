/*
 * Carries one post summary: the author, the game, the title and text, the image info, the time,
 * and the like and comment counts, plus a liked flag. The class is Serializable, and every
 * accessor stores or returns its field directly. The liked flag uses accessor names that differ
 * from the sibling post beans, which matters to any code that maps by property name.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

public class PostBean implements Serializable {

    private int Id;
    private int PublishType;
    /**
     * Held as one String; nothing in this class parses or splits it.
     */
    private String ImgInfo;
    private int UserId;
    private String UserName;
    private String UserPic;
    private String OneText;
    private String cTitle;
    private int GameId;
    private String cContent;
    /**
     * An int, so an unset value reads as 0 and the largest value is 2,147,483,647.
     */
    private int PushTime;
    private String GameName;
    /**
     * No code ties this count to IsDoLike: setting the flag leaves the count unchanged, and the
     * caller must update both.
     */
    private int InvitationLike;
    private int InvitationComment;

    /**
     * Named isDoLike rather than isIsDoLike, so introspection reports the property doLike.
     * PostListBean, PostDetailBean, PostCommentBean and SearchBean expose the same field as the
     * property isDoLike, so mapping code must handle both names.
     */
    public boolean isDoLike() {
        return IsDoLike;
    }

    public void setDoLike(boolean doLike) {
        IsDoLike = doLike;
    }

    private boolean IsDoLike;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPublishType() {
        return PublishType;
    }

    public void setPublishType(int publishType) {
        PublishType = publishType;
    }

    public String getImgInfo() {
        return ImgInfo;
    }

    public void setImgInfo(String imgInfo) {
        ImgInfo = imgInfo;
    }

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public String getOneText() {
        return OneText;
    }

    public void setOneText(String oneText) {
        OneText = oneText;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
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

    public void setPushTime(int pushTime) {
        PushTime = pushTime;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public int getInvitationLike() {
        return InvitationLike;
    }

    public void setInvitationLike(int invitationLike) {
        InvitationLike = invitationLike;
    }

    public int getInvitationComment() {
        return InvitationComment;
    }

    public void setInvitationComment(int invitationComment) {
        InvitationComment = invitationComment;
    }
}
