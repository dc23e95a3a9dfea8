/*
 * Opens a bottom share board with WEIXIN, WEIXIN_CIRCLE, MORE and a custom copy-link button, then
 * acts on the entry the user taps. An instance is tied to one Activity and one item id. showShare
 * supplies the ShareContent whose URL, title, text and picture the click callback reads. Either
 * WEIXIN target first reports the share through addShare, then sends a web card with
 * CustomShareListener as its callback. MORE hands the URL to the system ACTION_SEND chooser, and
 * the copy button puts the URL on the clipboard.
 */
package com.zenratro.minman.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.sharesdk.ShareContent;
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
     * The Activity builds every ShareAction, starts the chooser and supplies the clipboard
     * service, and it is held for as long as this helper lives.
     */
    private Activity context;
    /**
     * One listener instance is reused for every share started from this helper.
     */
    private CustomShareListener mShareListener;
    /**
     * Item id that addShare sends to the server with the user's id and key.
     */
    private String id;

    public static ShareUtils newInstance(Activity activity, String id) {
        return new ShareUtils(activity,id);
    }

    public ShareUtils(Activity activity, String id) {
        this.id = id;
        this.context = activity;
        mShareListener = new CustomShareListener();

    }

    public void showShare(final ShareContent content) {

        // This ShareAction only shows the board. The actual share is a second ShareAction built
        // inside the click callback once a target is chosen.
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.MORE)
                .addButton("复制链接", "copy",
                        "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                        // addShare runs before the share is sent and is not waited on, so the
                        // server report goes out even if the user then cancels in the target app.
                        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            addShare();
                            UMWeb umWeb = new UMWeb(content.getUrl());
                            umWeb.setTitle(content.getTitle());
                            umWeb.setDescription(content.getContent());
                            // With no picture resource, the thumbnail falls back to a fixed logo
                            // address passed through RetrofitCreateHelper.host.
                            if (TextUtils.isEmpty(content.getPicResource())) {
                                umWeb.setThumb(new UMImage(context, RetrofitCreateHelper.host("https://cdn.example/h5/logo.png")));
                            } else {
                                umWeb.setThumb(new UMImage(context, content.getPicResource()));
                            }
                            new ShareAction(context).withMedia(umWeb)
                                    .setPlatform(media)
                                    .setCallback(mShareListener)
                                    .share();
                        } else if (media == SHARE_MEDIA.MORE) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, content.getUrl());
                            Intent choose = Intent.createChooser(shareIntent, "分享到");
                            context.startActivity(choose);
                        } else if (snsPlatform.mKeyword.equals("copy")) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", content.getUrl());
                            clipboard.setPrimaryClip(clipData);
                            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .open(new ShareBoardConfig()
                        .setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
                        .setMenuItemBackgroundColor(Color.TRANSPARENT)
                        .setIndicatorVisibility(false)
                        .setCancelButtonVisibility(false));
    }

    /**
     * Receives the start, result, error and cancel callbacks for the WEIXIN and WEIXIN_CIRCLE
     * shares sent from the board callback.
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
            if (platform != SHARE_MEDIA.MORE
                    && platform != SHARE_MEDIA.SMS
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

    /**
     * Reports the share of this item to the server using AppUtils' user id and key. Both observer
     * handlers are empty, so neither a success nor a failure of the report changes anything the
     * user sees.
     */
    private void addShare() {
        RetrofitCreateHelper
                .createApi()
                .addShare(AppUtils.getUserId(), AppUtils.getUserKey(), id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {

                    @Override
                    protected void onFailure(Throwable e, int type) throws Exception {

                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {

                    }
                });
    }

}
