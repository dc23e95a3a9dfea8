/*
 * Keeps nine values for one user: identity strings, a picture path, an invite code, two int
 * counters, UserKey and Sign. Each value has a plain getter/setter pair. The class is
 * Serializable, and toString prints every field.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

/**
 * 用户登录信息
 */
public class UserLoginBean implements Serializable {

    /**
     * A String here, while the other beans hold UserId as an int. Comparing the two needs a
     * conversion such as Integer.parseInt, which throws NumberFormatException on null or non-digit
     * text.
     */
    private String UserId;
    private String LoginName;
    private String UserName;
    private String PicPath;
    private String InviteCode;
    /**
     * Stored as given; no method here counts up or down, so the caller sets every new value.
     */
    private int AvailableCount;
    private int CreditScore;
    private String UserKey;
    private String Sign;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        this.LoginName = loginName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String picPath) {
        this.PicPath = picPath;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.InviteCode = inviteCode;
    }

    public int getAvailableCount() {
        return AvailableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.AvailableCount = availableCount;
    }

    public int getCreditScore() {
        return CreditScore;
    }

    public void setCreditScore(int creditScore) {
        this.CreditScore = creditScore;
    }

    public String getUserKey() {
        return UserKey;
    }

    public void setUserKey(String userKey) {
        this.UserKey = userKey;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        this.Sign = sign;
    }

    @Override
    public String toString() {
        // Builds one line from all nine fields in declaration order. String values are wrapped in
        // single quotes and the two ints are not, and a null string prints as 'null'. For example,
        // UserId 7 and AvailableCount 3 yield UserLoginBean{UserId='7', ..., AvailableCount=3,
        // ...}.
        return "UserLoginBean{" +
                "UserId='" + UserId + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", UserName='" + UserName + '\'' +
                ", PicPath='" + PicPath + '\'' +
                ", InviteCode='" + InviteCode + '\'' +
                ", AvailableCount=" + AvailableCount +
                ", CreditScore=" + CreditScore +
                ", UserKey='" + UserKey + '\'' +
                ", Sign='" + Sign + '\'' +
                '}';
    }
}
