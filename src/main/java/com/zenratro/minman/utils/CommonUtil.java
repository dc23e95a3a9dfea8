/*
 * Two standalone checks: the shipping channel read from manifest meta-data, and a phone-number
 * test against a pattern compiled once.
 */
package com.zenratro.minman.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * matches needs the whole string to fit: a 1, then 3 to 9, then nine digits. 19912345678
     * passes; 12812345678 fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The channel the app was shipped through (manifest meta-data UMENG_CHANNEL).
     */
    public static String getChannelId(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An 11-digit mainland mobile number, e.g. 13800138000.
     */
    public static boolean isMobileNo(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
