/*
 * Data holder for one message or conversation entry, Serializable and filled from JSON by Gson by
 * exact field name. It mixes group details (name, picture, team id), message details (type, text,
 * send time) and sender details (id, name, picture) with a title and a count. The class stores
 * values only and checks nothing. Missing ints stay 0, and missing strings stay null.
 */
package com.zenratro.minman.model;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String Title;
    private String MessageId;
    private String GroupName;
    private String GroupPic;
    /**
     * Type and MessageType are two separate ints, and nothing here relates them.
     */
    private int Type;
    private int GroupTeamId;
    /**
     * Stays 0 when the key is absent.
     */
    private int Count;
    private int MessageType;
    private String Message;
    /**
     * An int, unlike the long Date fields in the other beans. A JSON number above 2147483647, such
     * as a 13-digit value, makes Gson fail the parse, and a BaseObserver would then report status
     * 0.
     */
    private int SendDate;
    /**
     * Sender fields are held separately from the group fields above, so one message can carry
     * both.
     */
    private int SendUserId;
    private String SendUserName;
    private String SendUserPic;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getGroupPic() {
        return GroupPic;
    }

    public void setGroupPic(String groupPic) {
        GroupPic = groupPic;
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

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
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
}
