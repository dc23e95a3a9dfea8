/*
 * Shows one web page in an AgentWeb view placed inside llWeb. The URL comes from the "URL" intent
 * extra, set by openWeb. The toolbar title follows the page's title through a chrome client. The
 * page is configured for a wide viewport, overview loading, JavaScript and a tagged user-agent.
 * Key presses and the activity lifecycle are passed to AgentWeb before the activity's own
 * handling.
 */
package com.zenratro.minman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.umeng.analytics.MobclickAgent;

public class WebViewActivity extends ToolBarActivity {

    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.title)
    TextView mTitle;
    private AgentWeb agentWeb;
    private String url;
    /**
     * Copies each page title that the web view reports into the title view, so the header follows
     * navigation.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mTitle.setText(title);
        }
    };

    /**
     * The context must be an Activity because it is cast to one before starting the screen.
     */
    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        IntentActivity.intentBase((Activity) context, intent, false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        super.initData();
        url = getIntent().getStringExtra("URL");
        if (url.isEmpty()) {
            finish();
        }
        // Opening other apps' pages is disallowed and strict security checking is on. Network
        // errors in the main frame show view_network_error.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWeb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.tv_normal_bg))
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebChromeClient(webChromeClient)
                .interceptUnkownUrl()
                .setMainFrameErrorView(R.layout.view_network_error, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        //设置 WebView 是否使用预留屏幕显示 ；
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        //设置 WebView 加载页面的模式为 【自适应】
        agentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
        //支持js脚本
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        // The suffix is appended to the existing user-agent, so every request from this web view
        // carries it along with the default value.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "zenraTroAndroid");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb reports that it consumed the key, the activity skips its default key
        // handling.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity so page activity stops while the screen
        // leaves.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Web lifecycle teardown and cache clearing run before super.onDestroy.
        agentWeb.getWebLifeCycle().onDestroy();
        //清理Web缓存。
        agentWeb.clearWebCache();
        super.onDestroy();
    }
}
