/*
 * Loads the body HTML and also collects the ids of its img.viewonclick elements in order, so a tap
 * can open the viewer at the right index. The script injected after each load binds a click on
 * every viewonclick element to ImageListener.openImage. openImage then picks the video player or
 * the image viewer by what the id contains.
 */
package com.zenratro.minman.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenratro.minman.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Shows a post body given as HTML. The body marks its images and its video covers with the class
 * viewonclick and the picture's URL as id (PostDetailActivity.getNewContent). Once the page has
 * loaded, a script makes each of them report its id through the "imageListener" bridge: a video
 * cover (a storage snapshot URL) opens the player on the video, anything else opens the image
 * viewer on all the body's images at the tapped one.
 */
public class AdvancedWebView extends WebView {

    /**
     * An id containing this text is treated as a video cover.
     */
    private static final String VIDEO_SNAPSHOT = "x-oss-process=video/snapshot";

    /**
     * Rebuilt on every loadHtml, so it matches the body now shown.
     */
    private List<String> imageUrls = new ArrayList<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ImageListener(), "imageListener");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, since a new document has none of the handlers
                // set on the previous one.
                view.loadUrl("javascript:(function(){"
                        + "var items = document.getElementsByClassName('viewonclick');"
                        + "for (var i = 0; i < items.length; i++) {"
                        + "items[i].onclick = function() { window.imageListener.openImage(this.id); };"
                        + "}})()");
            }
        });
    }

    public void loadHtml(String html) {
        imageUrls.clear();
        // The list is filled before the page loads, so it is ready by the time any tap can arrive.
        for (Element image : Jsoup.parse(html).select("img.viewonclick")) {
            imageUrls.add(image.attr("id"));
        }
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Called from the page's script (on a binder thread), so the screen is opened on the main
     * thread.
     */
    public class ImageListener {

        @JavascriptInterface
        public void openImage(String id) {
            post(() -> {
                if (id.contains(VIDEO_SNAPSHOT)) {
                    // The part before '?' is passed as the video's URL. Example:
                    // v.mp4?x-oss-process=video/snapshot,t_0 gives v.mp4.
                    ImageUtils.previewVideo(getContext(), id.substring(0, id.indexOf('?')));
                } else {
                    // indexOf compares whole ids, so the viewer opens at the tapped image's
                    // position among those found by loadHtml.
                    ImageUtils.previewPicture(getContext(), imageUrls, imageUrls.indexOf(id));
                }
            });
        }
    }
}
