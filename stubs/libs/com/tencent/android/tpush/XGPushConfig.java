// Stand-in for XG push (com.tencent.android.tpush.XGPushConfig): keeps the push settings the app
// gives; no vendor channel is reached.

package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {

    private static boolean otherPushEnabled;
    private static String miPushAppId;
    private static String miPushAppKey;

    public static void enableOtherPush(Context context, boolean enable) {
        otherPushEnabled = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }
}
