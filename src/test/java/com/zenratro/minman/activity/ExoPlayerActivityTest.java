/*
 * Checks what tapping media in a post body does. Calls go straight into the page's JavaScript
 * interface named imageListener, as the WebView would make them. An image URL opens a pager dialog
 * over all the post's images, starting at the one tapped. A video snapshot URL starts
 * ExoPlayerActivity, which plays the video and switches between landscape and portrait on the
 * full-screen button.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.exoplayer2.Player;
import com.zenratro.minman.R;
import com.zenratro.minman.view.webview.AdvancedWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Images and videos of a post body, tapped in the post page. */
public class ExoPlayerActivityTest extends PostsTest {

    @Test
    public void tapOnAnImageOpensTheViewerAndOnAVideoThePlayer() {
        String pic1 = server.url() + "img/p1.png";
        String pic2 = server.url() + "img/p2.png";
        String video = server.url() + "v/clip.mp4";
        // Two images and one video; only the images become pages of the viewer.
        int post = post(user("13800000001", "甲"), "图文", "<img src=\"" + pic1 + "\"><p>中间</p><img src=\"" + pic2
                + "\"><video src=\"" + video + "\"></video>");
        PostDetailActivity detail = open(post);
        AdvancedWebView.ImageListener page = (AdvancedWebView.ImageListener)
                shadowOf((WebView) detail.findViewById(R.id.webView)).getJavascriptInterface("imageListener");

        // Tapping the second image shows both images in the pager, opened at index 1.
        page.openImage(pic2);
        waitFor("the viewer", () -> ShadowDialog.getLatestDialog() != null);
        ViewPager pager = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // A snapshot URL of the video leads to the player, not the image viewer.
        page.openImage(video + "?x-oss-process=video/snapshot,t_1000,f_jpg");
        waitFor("the player", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ExoPlayerActivity player = next(detail, ExoPlayerActivity.class);
        Player playing = player.playerView.getPlayer();
        // The player gets the video's own URL, without the snapshot query.
        assertEquals(video, playing.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(playing.getPlayWhenReady());
        tap(player.full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Changes the configuration to landscape, so the second tap sees it and goes back to
        // portrait.
        RuntimeEnvironment.setQualifiers("+land");
        tap(player.full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
