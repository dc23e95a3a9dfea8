// Stand-in for AgentWeb (com.just.agentweb.AgentWeb): puts a WebView with a progress bar into a
// parent view, loads a URL, and passes key, lifecycle and cache calls on to that WebView.

package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final FrameLayout frame;
    private final WebView webView;
    private final int errorLayoutRes;
    private View errorView;

    private AgentWeb(Builder builder) {
        Activity activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
        frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        builder.chromeClient.indicator = indicator;
        // The builder must be given settings and a chrome client, or these lines throw; AgentWeb
        // uses its defaults when they are not set.
        builder.settings.toSetting(webView);
        webView.setWebChromeClient(builder.chromeClient);
        webView.setWebViewClient(new DefaultWebClient(this, builder.interceptUnknownUrl));
        errorLayoutRes = builder.errorLayoutRes;
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /**
     * Back goes back in the page history while there is one.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    void showErrorView() {
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayoutRes, frame, false);
            frame.addView(errorView);
        }
        // Nothing here shows the WebView again or removes the error view, so the page stays
        // hidden; AgentWeb hides its error page again after a reload.
        webView.setVisibility(View.GONE);
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            ((ViewGroup) frame.getParent()).removeView(frame);
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private AgentWebSettingsImpl settings;
        private WebChromeClient chromeClient;
        private boolean interceptUnknownUrl;
        private int errorLayoutRes;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color) {
            this.indicatorColor = color;
            return this;
        }

        public Builder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            this.settings = settings;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /**
         * The layout replaces the page when the main frame fails; clickId -1 means no reload
         * button.
         */
        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            // clickId is ignored, so no view in the error layout reloads the page, unlike
            // AgentWeb.
            this.errorLayoutRes = layoutRes;
            return this;
        }

        /**
         * Other apps are never opened from the page, whatever the way.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * No JavaScript interface is added, so there is nothing to check.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
