/*
 * NO_WRAP keeps the Base64 text on one line, and UTF-8 gives the same bytes on every device
 * whatever its default charset.
 */
package com.zenratro.minman.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * The HTML of a post as Base64 of its UTF-8 bytes, so it travels as one plain form field.
     */
    public static String html2String(String html) {
        return Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
