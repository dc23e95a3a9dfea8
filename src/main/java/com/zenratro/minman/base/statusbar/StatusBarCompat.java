/*
 * Sets the status bar colour through a nested LollipopStatusBar, which is created only behind the
 * version check, so its API 21 calls never run on older systems.
 */
package com.zenratro.minman.base.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar (Android 5 and later; earlier versions keep theirs).
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new LollipopStatusBar().setStatusBarColor(activity.getWindow(), color);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static class LollipopStatusBar implements IStatusBar {

        @Override
        public void setStatusBarColor(Window window, @ColorInt int color) {
            // The colour is drawn only when the status bar is not translucent and the window draws
            // system bar backgrounds, so both flags are set before setStatusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
