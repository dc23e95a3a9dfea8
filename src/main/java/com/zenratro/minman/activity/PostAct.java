/*
 * Shows a web page inside the post screen. openPost passes a post id and content to the activity
 * in an Intent, and initData reads the id, sets up the WebView and loads a fixed payment page. A
 * custom client sends URLs with the app payment scheme to an external app and reloads every other
 * URL in the WebView with a Referer header. getData fetches the post detail, wraps it in page
 * markup from getHtmlData, puts each image in a div and logs the result.
 */
package com.zenratro.minman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.PostCommentBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PostAct extends BaseActivity {

    @BindView(R.id.web)
    WebView mWeb;

    /**
     * Intent extra key that openPost writes and initData reads for the post id.
     */
    private static final String POSTID = "PostId";
    private String mPostId;

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException.
     */
    public static void openPost(Context context, String postId, String postContent) {
        Intent intent = new Intent(context, PostAct.class);
        intent.putExtra(POSTID, postId);
        intent.putExtra("postContent", postContent);
        IntentActivity.intentBase((Activity) context, intent, false);
    }

    @Override
    protected void initData() {
        mPostId = this.getIntent().getStringExtra(POSTID);
        this.getIntent().getStringExtra("postContent");
        // JavaScript is enabled and network images are allowed so the payment page can run its
        // scripts and show its images.
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        // Mixed content mode only exists from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWeb.loadUrl("https://wxpay.wxutil.com/mch/pay/h5.v2.php");
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("加载微信支付页面" + url);
                // A WebView cannot open this scheme, so an ACTION_VIEW intent hands it to
                // whichever app handles it; with no such app startActivity throws
                // ActivityNotFoundException.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Other URLs are loaded here by hand so the Referer header goes with them;
                    // returning true keeps the WebView from loading the same URL a second time.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://这里是号微信支付域名");
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops a page with a certificate error from loading, so the page stays
                // blank instead of proceeding.
                handler.cancel();
                LogUtil.e("微信支付页加载失败");
            }
        });
    }

    /**
     * 获取帖子详情，并给其中的图片包一层div
     */
    private void getData() {
        // Requests the detail for mPostId with the stored user id and key; RxHelper's transformer
        // is applied before subscribing.
        RetrofitCreateHelper.createApi().postDetail(AppUtils.getUserId(), AppUtils.getUserKey(), mPostId, 1).compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<PostCommentBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<PostCommentBean> entity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            // Only the first item of the returned list is used, so get(0) needs at
                            // least one item.
                            Document document = Jsoup.parse(getHtmlData(entity.getObjData().get(0).getCContent()));
                            //获取所有图片并包一层div
                            document.getElementsByTag("img").wrap("<div>");
                            LogUtil.e(document.toString());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });

    }

    /**
     * 进行拼接html页面，设置图片等的宽度
     *
     * @param bodyHTML,html内容信息
     * @return, 返回拼接成功的html文件
     */
    private String getHtmlData(String bodyHTML) {
        // The head fits the viewport to the device width with zoom off and caps images at full
        // width with auto height; for example "<p>hi</p>" comes back as head + "<p>hi</p>" +
        // "</body></html>".
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important; width:auto !important; height:auto !important;display:inline-block;margin-top:5px;margin-bottom:5px}</style></head><body style=\"height:auto;max-width: 100%; width:auto;font-size:16px\">";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }


    @Override
    protected int setLayout() {

        // This layout must contain a WebView with id web, which the binding looks up.
        return R.layout.activity_post;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent records each period the screen is
        // in front.
        MobclickAgent.onResume(PostAct.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(PostAct.this);

    }
}
