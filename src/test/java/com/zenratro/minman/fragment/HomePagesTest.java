package com.zenratro.minman.fragment;

import static com.zenratro.minman.fragment.HomeFragmentTest.page;
import static com.zenratro.minman.fragment.HomeFragmentTest.row;
import static com.zenratro.minman.fragment.HomeFragmentTest.rows;
import static com.zenratro.minman.fragment.HomeFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.activity.AreaPostActivity;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.activity.WebViewActivity;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.EventBean;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The other pages of the home tab: recommended posts, game areas and events; link posts and events in the browser. */
public class HomePagesTest extends AppTest {

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /** Another user posts count posts in area 1; then I sign in, in area 1. */
    private void posts(int count) {
        server.reviewSeconds = 0;
        BlockChainApi api = RetrofitCreateHelper.createApi();
        UserLoginBean other = signIn("13900000001");
        for (int i = 1; i <= count; i++) {
            api.publishPost(other.getUserId(), other.getUserKey(), "帖" + i, "<p>正文</p>", "[]", 1, "", 1).blockingFirst();
        }
        UserLoginBean me = signIn("13800002222");
        api.selectGameArea(me.getUserId(), me.getUserKey(), 1).blockingFirst();
    }

    /** Home on page tab: 1 recommended, 2 areas, 3 events. */
    private HomeActivity home(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the home pages", () -> home.findViewById(R.id.view_pager) != null);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(tab);
        return home;
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static WebView webView(WebViewActivity web) {
        return (WebView) ((android.view.ViewGroup) ((LinearLayout) web.findViewById(R.id.ll_web)).getChildAt(0)).getChildAt(0);
    }

    private static String pageTitle(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : "";
        }
    }

    @Test
    public void recommendedPostsPageUntilAnEmptyPageAndTakeBackALikeFromTheDetail() {
        posts(21);
        HomeActivity home = home(1);
        RecommendFragment recommended = page(home, RecommendFragment.class);
        waitFor("page 1", () -> recommended.getView() != null && rows(recommended).size() == 20);
        RecyclerView list = recommended.getView().findViewById(R.id.recycler_view);
        list.scrollToPosition(19);
        waitFor("page 2", () -> rows(recommended).size() == 21);
        tapRow(recommended, 20);
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(88, opened.requestCode);
        PostListBean row = (PostListBean) rows(recommended).get(20);
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, opened.intent).setup().get();
        waitFor("the post", () -> row.getCTitle().equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        detail.findViewById(R.id.like_button).performClick();
        waitFor("the like", () -> server.post(row.getId()).likes.size() == 1);
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        shadowOf(home).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(row.isIsDoLike());
        assertEquals(1, row.getInvitationLike());
    }

    @Test
    public void aLinkPostOpensTheBrowserOnItsUrlWithTitleAndBack() throws Exception {
        posts(1);
        String link = server.url() + "h5/article/index.html?ArticleId=" + server.posts.get(0).id;
        server.posts.get(0).link = link;
        HomeActivity home = home(1);
        RecommendFragment recommended = page(home, RecommendFragment.class);
        waitFor("the link post", () -> recommended.getView() != null && rows(recommended).size() == 1);
        tapRow(recommended, 0);
        WebViewActivity web = next(home, WebViewActivity.class);
        WebView view = webView(web);
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, pageTitle(link));
        assertEquals("帖1", ((TextView) web.findViewById(R.id.title)).getText().toString());
        // the engine's history after a link followed in the page: back returns to the post's page first, then closes
        shadowOf(view).pushEntryToHistory(link);
        shadowOf(view).pushEntryToHistory(server.url() + "agreement.html");
        back(web);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void eventsShowTheirDatesAndOpenInTheBrowser() throws Exception {
        posts(0);
        HomeActivity home = home(3);
        EventFragment events = page(home, EventFragment.class);
        waitFor("the events", () -> events.getView() != null && rows(events).size() == 3);
        EventBean ended = (EventBean) rows(events).get(2);
        assertEquals("萌宠农场 晒宠大赛", ended.getTitle());
        assertEquals("去参加", ((TextView) row(events, 0).findViewById(R.id.submit)).getText().toString());
        assertEquals("已结束", ((TextView) row(events, 2).findViewById(R.id.submit)).getText().toString());
        tapRow(events, 2);
        WebViewActivity web = next(home, WebViewActivity.class);
        WebView view = webView(web);
        assertEquals(ended.getInterlinkageUrl(), shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, pageTitle(ended.getInterlinkageUrl()));
        assertEquals("萌宠农场 晒宠大赛", ((TextView) web.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anAreaOfTheListOpensItsPageAndBecomesMine() {
        posts(0);
        HomeActivity home = home(2);
        AreaFragment areas = page(home, AreaFragment.class);
        waitFor("the areas", () -> areas.getView() != null && rows(areas).size() == 3);
        tapRow(areas, 2);
        AreaPostActivity area = next(home, AreaPostActivity.class);
        waitFor("the choice", () -> server.user("13800002222").area == 3);
        assertEquals("休闲养成手游，种田养宠交朋友。", ((TextView) area.findViewById(R.id.game_detail)).getText().toString());
    }
}
