/*
 * Holder for the current user's profile summary, filled from JSON by Gson by exact field name. It
 * is not Serializable.
 */
package com.zenratro.minman.model;

public class MyInfoBean {

    /**
     * A String here, while UserId is an int in the comment and message beans. Gson fills a String
     * field from either a JSON string or a JSON number.
     */
    private String UserId;
    private String LoginName;
    private String UserName;
    private String PicPath;
    /**
     * Stays 0 when the key is absent.
     */
    private int ArticleNumber;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String LoginName) {
        this.LoginName = LoginName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public int getArticleNumber() {
        return ArticleNumber;
    }

    public void setArticleNumber(int ArticleNumber) {
        this.ArticleNumber = ArticleNumber;
    }
}
