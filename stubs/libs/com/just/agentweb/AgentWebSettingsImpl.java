// Stand-in for AgentWeb (com.just.agentweb.AgentWebSettingsImpl): the default WebView settings.

package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebSettingsImpl {

    public static AgentWebSettingsImpl getInstance() {
        return new AgentWebSettingsImpl();
    }

    void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Only these two settings are applied, far fewer than AgentWeb's defaults.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
