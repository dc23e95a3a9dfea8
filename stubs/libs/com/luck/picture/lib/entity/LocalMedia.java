// Stand-in for PictureSelector (com.luck.picture.lib.entity.LocalMedia): one picked image or video.

package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private String pictureType;
    private int width;
    private int height;

    public LocalMedia() {
    }

    /**
     * compressPath and cutPath are null when the picker neither compressed nor cropped.
     */
    public LocalMedia(String path, String pictureType, String compressPath, String cutPath, int width, int height) {
        this.path = path;
        this.pictureType = pictureType;
        this.compressPath = compressPath;
        this.cutPath = cutPath;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCut() {
        // This is derived from cutPath, unlike PictureSelector's LocalMedia, which keeps a
        // separate flag.
        return cutPath != null;
    }

    public String getPictureType() {
        return pictureType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
