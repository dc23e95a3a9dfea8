/*
 * Carries one entry of a post list. It has the core post fields plus a top marker, a publish type,
 * XingZhiType, image and video strings, ExternalLinks, and an InvitatImgae list. Each of the
 * twenty fields has one getter/setter pair with no checks. Nothing here links the fields: the
 * counts, the liked flag and the lists are all set separately. The class is not Serializable.
 */
package com.zenratro.minman.model;

import java.util.List;

public class PostListBean {

    private int Id;
    private int UserId;
    private String UserName;
    private String UserPic;
    private String OneText;
    private String cTitle;
    /**
     * An int rather than a boolean, and the setter accepts any value, so nothing here limits it to
     * 0 and 1.
     */
    private int IsTop;
    private int PublishType;
    private int GameId;
    private String cContent;
    private int PushTime;
    private String GameName;
    private String ImgInfo;
    /**
     * Held as one String, not a List; any splitting into separate entries happens outside this
     * class.
     */
    private String VideoList;
    private int InvitationLike;
    private int InvitationComment;
    private boolean IsDoLike;
    /**
     * Stored and returned unchecked; this class gives no meaning to any particular value.
     */
    private int XingZhiType;
    /**
     * A single String; nothing here parses it or checks its form.
     */
    private String ExternalLinks;

    /**
     * These accessors appear before the field they use, which is fine because declaration
     * order has no effect on access.
     */
    public List<?> getInvitatImgae() {
        return InvitatImgae;
    }

    public void setInvitatImgae(List<?> invitatImgae) {
        InvitatImgae = invitatImgae;
    }

    /**
     * The wildcard type means getInvitatImgae hands back elements that can only be read as Object;
     * a null field means no list was set.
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

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int IsTop) {
        this.IsTop = IsTop;
    }

    public int getPublishType() {
        return PublishType;
    }

    public void setPublishType(int PublishType) {
        this.PublishType = PublishType;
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

    public String getImgInfo() {
        return ImgInfo;
    }

    public void setImgInfo(String ImgInfo) {
        this.ImgInfo = ImgInfo;
    }

    public String getVideoList() {
        return VideoList;
    }

    public void setVideoList(String VideoList) {
        this.VideoList = VideoList;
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
     * Introspection strips one is-prefix, so the property name is isDoLike, whereas PostBean
     * exposes the same flag as doLike.
     */
    public boolean isIsDoLike() {
        return IsDoLike;
    }

    public void setIsDoLike(boolean IsDoLike) {
        this.IsDoLike = IsDoLike;
    }

    public int getXingZhiType() {
        return XingZhiType;
    }

    public void setXingZhiType(int XingZhiType) {
        this.XingZhiType = XingZhiType;
    }

    public String getExternalLinks() {
        return ExternalLinks;
    }

    public void setExternalLinks(String ExternalLinks) {
        this.ExternalLinks = ExternalLinks;
    }

}
