// Stand-in for Umeng share's WeChat callback page (com.umeng.socialize.weixin.view.WXCallbackActivity):
// WeChat is not reached, so there is no answer to relay and the page closes at once.

package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
