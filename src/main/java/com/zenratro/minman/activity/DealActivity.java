/*
 * Web page activity fixed to the user agreement.
 */
package com.zenratro.minman.activity;

import com.zenratro.minman.helper.RetrofitCreateHelper;

/**
 * 用户协议: the server's page agreement.html, shown like any other web page.
 */
public class DealActivity extends WebViewActivity {

    @Override
    protected void initData() {
        // Written into the intent before super.initData() runs, so the inherited setup already
        // finds "URL" there.
        getIntent().putExtra("URL", RetrofitCreateHelper.host("https://api.service.example/agreement.html"));
        super.initData();
    }
}
