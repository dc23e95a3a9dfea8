/*
 * Toggles one system UI flag on the decor view; below API 23 the flag does not exist, so both
 * calls do nothing there.
 */
package com.zenratro.minman.base.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark or light status-bar icons (Android 6 and later).
 */
public class QMUIStatusBarHelper {

    /**
     * Dark icons, for a light status bar.
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR keeps the other visibility flags intact; the dark variant clears only this bit
            // with AND NOT.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Light icons, for a dark status bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
