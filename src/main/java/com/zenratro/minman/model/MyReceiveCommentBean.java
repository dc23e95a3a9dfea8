/*
 * Carries one received comment, with the page, game and commenting user it belongs to, as eighteen
 * independent fields. Each field has one getter/setter pair that returns or stores the value with
 * no checks. No accessor touches another field, so values can be set in any order, and a field
 * that is never set keeps the Java default: null for strings and 0 for ints. The class is
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape,
 * and adding, removing or retyping a field stops earlier serialized instances from loading.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

/**
 * Field names start with a capital, but bean introspection names properties after the accessors,
 * so getPageId gives the property pageId for the field PageId. Code that binds by field name and
 * code that binds by property name must use these different spellings.
 */
public class MyReceiveCommentBean implements Serializable {

    private String PageId;
    private String ChildPageId;
    private int Type;
    private int ArticleType;
    private String Content;
    private String PageTitle;
    private String Banner;
    private int GameStar;
    private String GameName;
    /**
     * Held as an int, so it tops out at 2,147,483,647. MyReceiveLikeBean keeps its Date as a long,
     * so moving a value from there into here needs a narrowing cast.
     */
    private int Date;
    private String PageMsg;
    private String UserPic;
    private String UserName;
    private int UserId;
    private int GameId;
    private String GamePic;
    /**
     * As with every int field here, an unset value reads as 0 and can't be told apart from an
     * explicit 0.
     */
    private int Storey;//楼层

    public int getStorey() {
        return Storey;
    }

    public void setStorey(int storey) {
        Storey = storey;
    }

    public String getGamePic() {
        return GamePic;
    }

    public void setGamePic(String gamePic) {
        GamePic = gamePic;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String PageId) {
        this.PageId = PageId;
    }

    public String getChildPageId() {
        return ChildPageId;
    }

    public void setChildPageId(String ChildPageId) {
        this.ChildPageId = ChildPageId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getArticleType() {
        return ArticleType;
    }

    public void setArticleType(int ArticleType) {
        this.ArticleType = ArticleType;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(String PageTitle) {
        this.PageTitle = PageTitle;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String Banner) {
        this.Banner = Banner;
    }

    public int getGameStar() {
        return GameStar;
    }

    public void setGameStar(int GameStar) {
        this.GameStar = GameStar;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public int getDate() {
        return Date;
    }

    public void setDate(int Date) {
        this.Date = Date;
    }

    public String getPageMsg() {
        return PageMsg;
    }

    public void setPageMsg(String PageMsg) {
        this.PageMsg = PageMsg;
    }

    public int getContentType() {
        return ContentType;
    }

    public void setContentType(int contentType) {
        ContentType = contentType;
    }

    /**
     * Stored and returned on its own; nothing in this class relates it to Type or ArticleType.
     */
    private int  ContentType;//评论回复类型

}
