// Stand-in for Umeng share (com.umeng.socialize.ShareAction): shows the share board as a dialog and
// runs a share on one platform. No share SDK is reached: a share reports start and success.

package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<String[]> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener shareListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        Collections.addAll(displayList, list);
        return this;
    }

    /**
     * The board shows showWord; a tap reports keyword. The icons are not drawn.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new String[]{showWord, keyword});
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /**
     * The media is dropped, while the SDK's ShareAction attaches it to the share.
     */
    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    /**
     * Both callbacks run before share returns and no platform app opens, while the SDK reports
     * once the platform answers and can report an error or a cancel.
     */
    public void share() {
        shareListener.onStart(platform);
        shareListener.onResult(platform);
    }

    /**
     * One row of entries: the display platforms, then the added buttons. A tap closes the board and
     * reports the entry; an added button reports no SHARE_MEDIA.
     */
    public void open(ShareBoardConfig config) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(0xFFFFFFFF);
        LinearLayout row = new LinearLayout(activity);
        board.addView(row);
        for (SHARE_MEDIA item : displayList) {
            SnsPlatform snsPlatform = new SnsPlatform();
            snsPlatform.mKeyword = item.name().toLowerCase();
            addEntry(dialog, row, config, item.getShowWord(), snsPlatform, item);
        }
        for (String[] button : buttons) {
            SnsPlatform snsPlatform = new SnsPlatform();
            snsPlatform.mKeyword = button[1];
            addEntry(dialog, row, config, button[0], snsPlatform, null);
        }
        if (config.isCancelButtonVisible()) {
            TextView cancel = entry("取消", config);
            cancel.setOnClickListener(v -> dialog.dismiss());
            board.addView(cancel);
        }
        dialog.setContentView(board);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(config.getShareboardPostion() == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM
                ? Gravity.BOTTOM : Gravity.CENTER);
        dialog.show();
    }

    private void addEntry(Dialog dialog, LinearLayout row, ShareBoardConfig config, String showWord,
                          SnsPlatform snsPlatform, SHARE_MEDIA item) {
        TextView entry = entry(showWord, config);
        entry.setOnClickListener(v -> {
            dialog.dismiss();
            boardListener.onclick(snsPlatform, item);
        });
        row.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView entry(String text, ShareBoardConfig config) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(config.getMenuItemBackgroundColor());
        return view;
    }
}
