/*
 * Serializes the user through JsonUtils into the private preferences file minman. saveUser and
 * getUser take the application context from AppUtils, so AppUtils.init must have run first.
 */
package com.zenratro.minman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenratro.minman.model.UserLoginBean;

/**
 * Keeps the signed-in user as JSON under the key "UserInfo"; removing that key signs out.
 */
public class SpUtils {

    private static final String FILE_NAME = "minman";
    private static final String KEY_USER = "UserInfo";

    public static void saveUser(UserLoginBean user) {
        // apply saves in the background, but a getUser called right after already sees the new
        // value.
        getSp(AppUtils.getContext()).edit().putString(KEY_USER, JsonUtils.serialize(user)).apply();
    }

    /**
     * Null when nobody is signed in.
     */
    public static UserLoginBean getUser() {
        // Gson reads a missing (null) string as null.
        return JsonUtils.deserialize(getSp(AppUtils.getContext()).getString(KEY_USER, null), UserLoginBean.class);
    }

    public static void remove(Context context, String key) {
        // Works on any key of the same file; removing the user key makes getUser return null.
        getSp(context).edit().remove(key).apply();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
