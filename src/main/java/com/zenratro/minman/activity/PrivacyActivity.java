package com.zenratro.minman.activity;

import com.zenratro.minman.helper.RetrofitCreateHelper;

/**
 * 隐私政策: the server's page privacy.html, shown like any other web page.
 */
public class PrivacyActivity extends WebViewActivity {

    @Override
    protected void initData() {
        getIntent().putExtra("URL", RetrofitCreateHelper.host("https://api.service.example/privacy.html"));
        super.initData();
    }
}
