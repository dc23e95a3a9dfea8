// Stand-in for XG push (com.tencent.android.tpush.XGPushManager): binds an account to this device
// locally and answers with a device token made from the package and the account.

package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public final class XGPushManager {

    private static final String PREFS = "XGPush";

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", account).apply();
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + account).getBytes()).toString();
        // Answers at once and never fails; the SDK answers after its server replies.
        callback.onSuccess(token, 0);
    }

    public static void delAccount(Context context, String account) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("account").apply();
    }
}
