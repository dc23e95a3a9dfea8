/*
 * Two device hints: a root check handed straight to RootUtil, and whether the device reports a
 * vibrator.
 */
package com.zenratro.minman.utils;

import android.content.Context;
import android.os.Vibrator;

public class EmulatorUtil {

    public static boolean checkForRoot() {
        return RootUtil.checkForRoot();
    }

    /**
     * Emulators usually have no vibrator.
     */
    public static boolean canVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator.hasVibrator();
    }
}
