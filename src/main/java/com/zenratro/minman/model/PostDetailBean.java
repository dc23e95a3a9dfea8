/*
 * Carries the detail of one post: its Id, author, game, title and text, publish time, like and
 * comment counts, a liked flag, and an InvitatImgae list. Each field has one getter/setter pair
 * that stores or returns it with no checks. SearchBean declares the same fourteen fields but is
 * Serializable, while this class is not; no conversion between the two exists in these classes.
 */
package com.zenratro.minman.model;

import java.util.List;

public class PostDetailBean {

    private int Id;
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
    private int InvitationLike;
    /**
     * Independent of any list held here; nothing updates it when comments change.
     */
    private int InvitationComment;
    private boolean IsDoLike;
    /**
     * The wildcard type means callers can read elements only as Object and can add nothing but
     * null. Code that needs typed elements must cast each one.
     */
    private List<?> InvitatImgae;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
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

    public String getOneText() {
        return OneText;
    }

    public void setOneText(String OneText) {
        this.OneText = OneText;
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

    public void setGameId(int GameId) {
        this.GameId = GameId;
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

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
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

    public boolean isIsDoLike() {
        return IsDoLike;
    }

    public void setIsDoLike(boolean IsDoLike) {
        this.IsDoLike = IsDoLike;
    }

    public List<?> getInvitatImgae() {
        return InvitatImgae;
    }

    public void setInvitatImgae(List<?> InvitatImgae) {
        this.InvitatImgae = InvitatImgae;
    }
}
