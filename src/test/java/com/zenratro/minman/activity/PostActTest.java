/*
 * Checks PostAct.openPost. The page loads its fixed payment URL. A weixin: link goes to the system
 * as an ACTION_VIEW intent. Any other link loads in the same WebView with a Referer header.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class PostActTest extends AppTest {

    @Test
    public void openPostShowsThePayPageAndHandsWeixinLinksToTheSystem() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PostAct.openPost(from, "7", "正文");
        PostAct page = next(from, PostAct.class);
        WebView web = page.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://wxpay.wxutil.com/mch/pay/h5.v2.php", shadow.getLastLoadedUrl());

        // Calling the WebView client directly plays the page following a link.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", pay.getDataString());

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://wxpay.wxutil.com/mch/pay/next.php");
        assertEquals("https://wxpay.wxutil.com/mch/pay/next.php", shadow.getLastLoadedUrl());
        // The Referer checked is the exact value the app sets for links it keeps in the WebView.
        assertEquals("http://这里是号微信支付域名", shadow.getLastAdditionalHttpHeaders().get("Referer"));
    }
}
