// Stand-in for PictureSelector (com.luck.picture.lib.tools.DoubleUtils): tells a repeated tap from
// a fresh one.

package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {

    private static final long TIME = 800;
    // The first call is never a repeat, however early in the clock it comes.
    private static long lastClickTime = -TIME;

    /**
     * True when the previous call was less than 800 ms ago.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < TIME;
        lastClickTime = now;
        return fast;
    }
}
