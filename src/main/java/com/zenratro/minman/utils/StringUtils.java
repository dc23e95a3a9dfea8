/*
 * Small string helpers: an empty test that also accepts null, a clipboard copy, and the extension
 * of a path.
 */
package com.zenratro.minman.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The file extension with its dot, e.g. ".mp4" for "/a/b/c.mp4".
     */
    public static String getUrlType(String path) {
        // lastIndexOf finds the last dot, so a.b.mp4 gives .mp4. The path must contain a dot,
        // because -1 would make substring throw.
        return path.substring(path.lastIndexOf("."));
    }
}
