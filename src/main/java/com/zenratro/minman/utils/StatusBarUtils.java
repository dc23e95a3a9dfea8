/*
 * Sets the window's fullscreen flag, which hides the status bar for that activity until the flag
 * is cleared.
 */
package com.zenratro.minman.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
