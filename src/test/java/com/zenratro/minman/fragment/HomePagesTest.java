/*
 * Drives the home screen's ViewPager to its recommended-posts page (tab 1), game-area page (tab 2)
 * and event page (tab 3). The tests check paging, a like carried back from the post detail, link
 * posts and events opened in WebViewActivity, and choosing an area. turnTo stores the HomeActivity
 * that browser later searches for the started WebViewActivity, so a test must turn to a page
 * before calling browser.
 */
package com.zenratro.minman.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenratro.minman.HomeTest;
import com.zenratro.minman.R;
import com.zenratro.minman.activity.AreaPostActivity;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.activity.WebViewActivity;
import com.zenratro.minman.model.EventBean;
import com.zenratro.minman.model.PostListBean;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The other pages of the home tab: recommended posts, game areas and events; link posts and events in the browser. */
public class HomePagesTest extends HomeTest {

    /**
     * Set by turnTo and read by browser and the detail and result calls, so it stays null until a
     * page has been turned to.
     */
    private HomeActivity home;

    /** The home page of that type, turned to. */
    private View turnTo(int tab, Class<? extends Fragment> type) {
        home = home();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(tab);
        return page(home, type);
    }

    /** The browser the page opened, on its URL, with the title the web engine reports for that page. */
    private WebViewActivity browser(String url) throws Exception {
        WebViewActivity web = next(home, WebViewActivity.class);
        WebView view = webView(web);
        // Robolectric's WebView shadow loads nothing and only records the URL given to loadUrl,
        // which is compared here.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page is never really loaded, so the test fetches the URL itself and reads it as
        // UTF-8. The greedy .* without DOTALL needs <title> and </title> on one line:
        // <title>帖1</title> gives 帖1, and a page without that line fails the assertion.
        try (InputStream in = new URL(url).openStream()) {
            Matcher title = Pattern.compile("<title>(.*)</title>")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(title.find());
            // Plays the engine's part by handing the title to the activity's WebChromeClient. The
            // call throws if the activity set no chrome client.
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        }
        return web;
    }

    private static WebView webView(WebViewActivity web) {
        // The WebView is the first child of the first child of ll_web, so a change to that nesting
        // makes one of these casts fail.
        return (WebView) ((ViewGroup) ((ViewGroup) web.findViewById(R.id.ll_web)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void recommendedPostsPageUntilAnEmptyPageAndTakeBackALikeFromTheDetail() {
        users(1);
        // 20 posts and the staff's pinned one
        for (int i = 1; i <= 20; i++) {
            // The third argument cycles 2, 3, 1 as i goes 1, 2, 3, spreading the 20 posts over
            // three values.
            publish(other, "帖" + i, i % 3 + 1);
        }
        View recommended = turnTo(1, RecommendFragment.class);
        waitFor("page 1", () -> rows(recommended).size() == 20);
        // Row 19 is the last of page 1. In the adapter stub, binding the last data row posts
        // onLoadMoreRequested, and that asks for the page with the 21st row.
        row(recommended, 19);
        waitFor("page 2", () -> rows(recommended).size() == 21);
        PostListBean last = (PostListBean) rows(recommended).get(20);
        PostDetailActivity detail = detail(home, recommended, 20);
        detail.findViewById(R.id.like_button).performClick();
        waitFor("the like", () -> server.post(last.getId()).likes.size() == 1);
        back(detail);
        // The checks on last come after result(), which hands the detail's result back to home.
        // The same list entry is expected to change from it.
        result(home, detail);
        assertTrue(last.isIsDoLike());
        assertEquals(1, last.getInvitationLike());
    }

    @Test
    public void aFailedPageOfRecommendedPostsIsAskedAgain() {
        users(1);
        for (int i = 1; i <= 20; i++) {
            publish(other, "帖" + i, 1);
        }
        View recommended = turnTo(1, RecommendFragment.class);
        waitFor("page 1", () -> rows(recommended).size() == 20);
        failedPageIsAskedAgain(list(recommended), "RecommendPageHome");
        // 21 is the 20 posts plus the pinned one, so the retry neither lost nor doubled a row.
        assertEquals(21, rows(recommended).size());
    }

    @Test
    public void aLinkPostOpensTheBrowserOnItsUrlWithTitleAndBack() throws Exception {
        users(1);
        int post = publish(other, "帖1", 1);
        // Giving the post a link on the server makes it a link post. The link points at the
        // server's article page for this post id.
        String link = server.url() + "h5/article/index.html?ArticleId=" + post;
        server.post(post).link = link;
        View recommended = turnTo(1, RecommendFragment.class);
        // after the staff's pinned post
        waitFor("the link post", () -> rows(recommended).size() == 2);
        row(recommended, 1).performClick();
        WebViewActivity web = browser(link);
        assertEquals("帖1", text(screen(web), R.id.title));
        // the engine's history after a link followed in the page: back returns to the post's page first, then closes
        shadowOf(webView(web)).pushEntryToHistory(link);
        shadowOf(webView(web)).pushEntryToHistory(server.url() + "agreement.html");
        // Two history entries let the WebView go back, so the first back calls goBack once and
        // keeps the activity open.
        back(web);
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void eventsShowTheirDatesAndOpenInTheBrowser() throws Exception {
        users(1);
        View events = turnTo(3, EventFragment.class);
        waitFor("the events", () -> rows(events).size() == 3);
        assertEquals("去参加", text(row(events, 0), R.id.submit));
        assertEquals("已结束", text(row(events, 2), R.id.submit));
        row(events, 2).performClick();
        WebViewActivity web = browser(((EventBean) rows(events).get(2)).getInterlinkageUrl());
        assertEquals("萌宠农场 晒宠大赛", text(screen(web), R.id.title));
    }

    @Test
    public void anAreaOfTheListOpensItsPageAndBecomesMine() {
        users(1);
        View areas = turnTo(2, AreaFragment.class);
        waitFor("the areas", () -> rows(areas).size() == 3);
        row(areas, 2).performClick();
        AreaPostActivity area = next(home, AreaPostActivity.class);
        waitFor("its page", () -> text(screen(area), R.id.game_detail).equals("休闲养成手游，种田养宠交朋友。"));
        // Row index 2 is expected to be area 3, and the choice is checked on the server's user
        // record.
        waitFor("the choice", () -> server.user("13800002222").area == 3);
    }
}
