// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a picture given by its URL, for a
// card that no share SDK receives.

package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * The URL is dropped, while the SDK's UMImage keeps it as the picture to share.
     */
    public UMImage(Context context, String url) {
    }
}
