/*
 * Immutable: both values are set once in the constructor and only read through getters.
 */
package com.zenratro.minman.model;

/**
 * One video of a post. The field names are the VideoList JSON keys: VideoPic holds the video URL
 * and Poster its cover image.
 */
public class VideoInfoBean {

    private String VideoPic;
    private String Poster;

    /**
     * The video URL comes first and the poster second, in the same order as the getters.
     */
    public VideoInfoBean(String videoPic, String poster) {
        this.VideoPic = videoPic;
        this.Poster = poster;
    }

    public String getVideoPic() {
        return VideoPic;
    }

    public String getPoster() {
        return Poster;
    }
}
