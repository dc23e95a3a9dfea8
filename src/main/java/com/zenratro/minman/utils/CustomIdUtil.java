/*
 * Uses a private preferences file of its own, apart from the minman file of SpUtils, so removing
 * the user key there leaves this id in place.
 */
package com.zenratro.minman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app's own device id: made on the first read, then read back unchanged.
 */
public class CustomIdUtil {

    private static final String FILE_NAME = "custom_id";
    private static final String KEY_ID = "CustomId";

    public static String readId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but the in-memory preferences already hold the id
            // for the next read.
            sp.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
