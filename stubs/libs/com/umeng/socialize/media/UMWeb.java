// Stand-in for Umeng share (com.umeng.socialize.media.UMWeb): a web page card to share. No share SDK
// is reached, so the card's parts are taken and not kept.

package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
