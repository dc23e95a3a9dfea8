/*
 * Holds the four share fields, set once in the constructor and only read afterwards. No field is
 * checked, so null values pass through as given.
 */
package com.zenratro.sharesdk;

/**
 * What a share carries: title, text, link and a thumbnail URL (empty for the default logo).
 */
public class ShareContent {

    private String title;
    private String content;
    private String url;
    private String picResource;

    public ShareContent(String title, String content, String url, String picResource) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.picResource = picResource;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getPicResource() {
        return picResource;
    }
}
