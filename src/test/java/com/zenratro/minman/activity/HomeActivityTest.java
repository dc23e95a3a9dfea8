package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.chaychan.library.BottomBarLayout;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.fragment.HomeFragmentNew;
import com.zenratro.minman.fragment.HomeFragment_;
import com.zenratro.minman.fragment.MyFragment;
import com.zenratro.minman.fragment.RecommendFragment;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static com.zenratro.minman.fragment.HomeFragmentTest.page;
import static com.zenratro.minman.fragment.HomeFragmentTest.rows;

public class HomeActivityTest extends AppTest {

    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    @SuppressWarnings("removal")
    public void tabsSwitchReTappingHomeRefreshesThePageShownAndBackAsksBeforeLeaving() {
        BlockChainApi api = RetrofitCreateHelper.createApi();
        UserLoginBean other = signIn("13900000001");
        api.publishPost(other.getUserId(), other.getUserKey(), "一", "<p>一</p>", "[]", 1, "", 1).blockingFirst();
        UserLoginBean me = signIn("13800002222");
        api.selectGameArea(me.getUserId(), me.getUserKey(), 1).blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        waitFor("the feed", () -> rows(feed).size() == 1);
        BottomBarLayout bar = home.findViewById(R.id.bbl);

        api.publishPost(other.getUserId(), other.getUserKey(), "二", "<p>二</p>", "[]", 1, "", 1).blockingFirst();
        bar.getBottomItem(0).performClick();
        waitFor("the feed again", () -> rows(feed).size() == 2);
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecommendFragment recommended = page(home, RecommendFragment.class);
        waitFor("the recommended", () -> recommended.getView() != null && !rows(recommended).isEmpty());
        api.publishPost(other.getUserId(), other.getUserKey(), "三", "<p>三</p>", "[]", 1, "", 1).blockingFirst();
        bar.getBottomItem(0).performClick();
        waitFor("the recommended again", () -> rows(recommended).size() == 3);
        assertEquals(2, rows(feed).size());

        bar.getBottomItem(1).performClick();
        waitFor("me", () -> page(home, MyFragment.class).isVisible());
        assertTrue(page(home, HomeFragmentNew.class).isHidden());
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        waitFor("home", () -> page(home, HomeFragmentNew.class).isVisible());
        assertEquals(0, bar.getCurrentItem());
        assertTrue(page(home, MyFragment.class).isHidden());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("确定退出？", ShadowToast.getTextOfLatestToast());
        // once the toast is gone, back asks again; a back while it shows leaves
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals(2, ShadowToast.shownToastCount());
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
            fail("the app stayed");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        assertFalse(home.isFinishing());
    }
}
