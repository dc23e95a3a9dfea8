// Stand-in for PictureSelector (com.luck.picture.lib.tools.DoubleUtils): tells a repeated tap from
// a fresh one.

package com.luck.picture.lib.tools;

public final class DoubleUtils {

    private static final long TIME = 800;
    private static long lastClickTime;

    /**
     * True when the last fresh tap was less than 800 ms ago by the wall clock; a clock that went
     * back counts as a fresh tap, as in the library.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        long gap = now - lastClickTime;
        if (gap > 0 && gap < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
