/*
 * Immutable holder: the three values are set once in the constructor and only read through
 * getters, so a changed image means a new object.
 */
package com.zenratro.minman.model;

/**
 * One image of a post, read from the ImgInfo JSON keys pic, width and height.
 */
public class ImageInfoBean {

    private String pic;
    private int width;
    private int height;

    public ImageInfoBean(String pic, int width, int height) {
        this.pic = pic;
        this.width = width;
        this.height = height;
    }

    public String getPic() {
        return pic;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
