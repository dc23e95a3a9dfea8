// Stand-in for PictureSelector (com.luck.picture.lib.config.PictureMimeType): the kinds of media a
// picker can be opened for.

package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
