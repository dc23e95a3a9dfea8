// Stand-in for XG push (com.tencent.android.tpush.XGPushClickedResult): a push event handed to
// XGPushBaseReceiver; this project reads nothing from it.

package com.tencent.android.tpush;

/**
 * Empty, unlike the SDK's class, which gives the message's title and content.
 */
public class XGPushClickedResult {
}
