/*
 * Extends the Umeng WeChat callback activity without adding any behavior.
 */
package com.zenratro.minman.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
