/*
 * Carries one system message as fifteen independent fields. These cover identifiers and kind
 * codes, display text and images, a read count, a send time and the sender's identity. Five fields
 * are declared above the accessors and ten below them. Each field has one plain getter/setter
 * pair, and the class is Serializable.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {
    private String ImageUrl;
    private String ArticleTitle;
    private String MessageId;
    /**
     * A separate int from MessageType: setting one leaves the other unchanged, and nothing here
     * checks that the two agree.
     */
    private int Type;
    /**
     * An int, so an unset value reads as 0, the same as an explicit 0.
     */
    private int GroupTeamId;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getGroupTeamId() {
        return GroupTeamId;
    }

    public void setGroupTeamId(int groupTeamId) {
        GroupTeamId = groupTeamId;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getMessagePara() {
        return MessagePara;
    }

    public void setMessagePara(String messagePara) {
        MessagePara = messagePara;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public int getSendDate() {
        return SendDate;
    }

    public void setSendDate(int sendDate) {
        SendDate = sendDate;
    }

    public int getSendUserId() {
        return SendUserId;
    }

    public void setSendUserId(int sendUserId) {
        SendUserId = sendUserId;
    }

    public String getSendUserName() {
        return SendUserName;
    }

    public void setSendUserName(String sendUserName) {
        SendUserName = sendUserName;
    }

    public String getSendUserPic() {
        return SendUserPic;
    }

    public void setSendUserPic(String sendUserPic) {
        SendUserPic = sendUserPic;
    }

    private int MessageType;
    private String Message;
    private String Title;
    private String Pic;
    private String MessagePara;
    /**
     * No method increments it; it changes only through setReadCount, so the caller computes the
     * new value, such as 4 to 5.
     */
    private int  ReadCount;
    /**
     * An int, so it tops out at 2,147,483,647, unlike the long Date in MyReceiveLikeBean.
     */
    private int SendDate;
    private int SendUserId;
    private String SendUserName;
    private String SendUserPic;


}
