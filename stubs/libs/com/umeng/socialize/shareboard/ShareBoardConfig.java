// Stand-in for Umeng share (com.umeng.socialize.shareboard.ShareBoardConfig): how the share board
// is placed and drawn.

package com.umeng.socialize.shareboard;

import android.graphics.Color;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_BOTTOM = 2;

    private int position = SHAREBOARD_POSITION_BOTTOM;
    private int menuItemBackgroundColor = Color.WHITE;
    private boolean cancelButtonVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundColor(int color) {
        this.menuItemBackgroundColor = color;
        return this;
    }

    /**
     * The board is one row without pages, so there is no page indicator to show.
     */
    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public int getShareboardPostion() {
        return position;
    }

    public int getMenuItemBackgroundColor() {
        return menuItemBackgroundColor;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }
}
