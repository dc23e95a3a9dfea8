/*
 * Opens a share board from an activity and routes each choice the user makes on it. showShare
 * builds a board with the two WeChat targets, a system MORE entry and a custom button keyed
 * "copy". The board's click callback then either shares a web card through a second ShareAction,
 * hands the URL to the Android chooser, or puts the URL on the clipboard. A single
 * CustomShareListener per instance is reused as the callback for every WeChat share, and the
 * content object is read only when an entry is clicked.
 */
package com.zenratro.sharesdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtils {

    /**
     * Created once in the constructor and shared by all shares started from this instance.
     */
    private CustomShareListener mShareListener;
    /**
     * Activity used to build share actions, load thumbnails, start the chooser and reach the
     * clipboard service.
     */
    private Activity context;

    public static ShareUtils newInstance(Activity context) {
        return new ShareUtils(context);
    }

    public ShareUtils(Activity context) {
        this.context = context;
        mShareListener = new CustomShareListener();
    }

    /**
     * Returns as soon as the board is open; the share itself runs later from the click callback,
     * so content must still hold the right values when the user picks an entry.
     */
    public void showShare(final ShareContent content) {
        ShareAction shareAction = new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.MORE)
                .addButton("复制链接", "copy", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // WeChat chat and moments both get the same web card, built from content's
                        // URL, title and content text.
                        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            UMWeb umWeb = new UMWeb(content.getUrl());
                            umWeb.setTitle(content.getTitle());
                            umWeb.setDescription(content.getContent());
                            // A null or empty picture resource falls back to a fixed logo image
                            // whose address is passed through RetrofitCreateHelper.host.
                            if (TextUtils.isEmpty(content.getPicResource()))
                                umWeb.setThumb(new UMImage(context, RetrofitCreateHelper.host("https://static.app.example/h5/logo.png")));
                            else
                                umWeb.setThumb(new UMImage(context, content.getPicResource()));
                            // A fresh ShareAction aimed at just the picked platform sends the card
                            // directly, so the board is not opened a second time.
                            new ShareAction(context)
                                    .withMedia(umWeb)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else if (share_media == SHARE_MEDIA.MORE) {
                            // The MORE entry bypasses the SDK and sends only the URL as plain text
                            // through the system chooser.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, content.getUrl());
                            Intent picker = Intent.createChooser(intent, "分享到");
                            context.startActivity(picker);
                        } else if (snsPlatform.mKeyword.equals("copy")) {
                            // Reached only for the custom button whose keyword is "copy", as added
                            // above; any other entry falls through every branch and does nothing.
                            ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label",content.getUrl());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
        // Places the board at the bottom with transparent item backgrounds and hides both the page
        // indicator and the cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundColor(Color.TRANSPARENT);
        config.setIndicatorVisibility(false);
        config.setCancelButtonVisibility(false);
        shareAction.open(config);
    }



    /**
     * Passed as the callback of each WeChat share started from the board; onStart and onCancel do
     * nothing.
     */
    private class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}
