/*
 * Plain holder for one deleted-post record. Gson fills it by exact field names. It is not
 * Serializable, unlike the comment beans.
 */
package com.zenratro.minman.model;

public class DelPostBean {

    private int UserId;
    private int ArticleId;
    private int State;
    /**
     * Starts in lower case, so Gson reads the key cTitle, while the accessors are named getCTitle
     * and setCTitle.
     */
    private String cTitle;
    private long Date;
    /**
     * Null when the response has no DeletCause key.
     */
    private String DeletCause;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int ArticleId) {
        this.ArticleId = ArticleId;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long Date) {
        this.Date = Date;
    }

    public String getDeletCause() {
        return DeletCause;
    }

    public void setDeletCause(String DeletCause) {
        this.DeletCause = DeletCause;
    }
}
