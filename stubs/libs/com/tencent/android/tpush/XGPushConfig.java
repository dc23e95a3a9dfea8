// Stand-in for XG push (com.tencent.android.tpush.XGPushConfig): takes the push settings the app
// gives; no vendor channel is reached, so none of them is kept.

package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }
}
