/*
 * Wraps Android's Log so that output is written only while the static isDebug switch is on. The
 * overloads without a tag parameter use the shared TAG. The class is never instantiated.
 */
package com.zenratro.minman.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志记录工具类
 */
public class LogUtil {

    /**
     * Defaults to false, so every method is a no-op until it is set true.
     */
    private static boolean isDebug;// 是否需要打印日志

    /**
     * Tag used by both e overloads that take no tag argument.
     */
    private static String TAG = "minman";

    /**
     * Don't let anyone instantiate this class.
     */
    private LogUtil() {
        // Also stops instantiation through reflection, which the private modifier alone would not
        // prevent.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    static public void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    static public void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    static public void w(String tag, String msg) {
        if (isDebug)
            Log.w(tag, msg);
    }

    static public void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    static public void e(String msg) {
        if (isDebug) {
            // A null or empty message is logged as the literal text "null", so the call always
            // leaves a visible line.
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "null");
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    static public void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }

    static public void e(String msg, Throwable tr) {
        if (isDebug)
            Log.e(TAG, msg, tr);
    }
}
