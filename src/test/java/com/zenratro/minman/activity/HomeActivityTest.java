/*
 * Drives HomeActivity as a whole. It covers the bottom bar and pager, re-tapping the home tab to
 * refresh whichever home page is showing, and back-button handling down to leaving the process. It
 * also checks push registration under the user's id and an open report on every start. Posts are
 * published while pages are on screen, and each step waits until the server's rows appear before
 * checking.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chaychan.library.BottomBarLayout;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zenratro.minman.HomeTest;
import com.zenratro.minman.R;
import com.zenratro.minman.config.TXMessageReceiver;
import com.zenratro.minman.fragment.HomeFragmentNew;
import com.zenratro.minman.fragment.HomeFragment_;
import com.zenratro.minman.fragment.MyFragment;
import com.zenratro.minman.fragment.RecommendFragment;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeActivityTest extends HomeTest {

    @Test
    @SuppressWarnings("removal")
    public void tabsSwitchReTappingHomeRefreshesThePageShownAndBackAsksBeforeLeaving() {
        users(1);
        // Nine posts are enough for the list to scroll, so returning to the top after a refresh
        // can be seen.
        for (int i = 1; i <= 9; i++) {
            publish(other, "帖" + i, 1);
        }
        HomeActivity home = home();
        View feed = page(home, HomeFragment_.class);
        waitFor("the feed", () -> rows(feed).size() == 9);
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        LinearLayoutManager rowsShown = (LinearLayoutManager) list.getLayoutManager();
        // Reaching row 8 scrolls the list down, which moves the first visible position past 0.
        row(feed, 8);
        assertTrue(rowsShown.findFirstVisibleItemPosition() > 0);
        BottomBarLayout bar = home.findViewById(R.id.bbl);
        publish(other, "二", 1);
        // Re-tapping the current home tab reloads the visible feed and scrolls it back to the top,
        // picking up the post just published.
        bar.getBottomItem(0).performClick();
        waitFor("the feed again", () -> rows(feed).size() == 10);
        assertEquals(0, rowsShown.findFirstVisibleItemPosition());
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        View recommended = page(home, RecommendFragment.class);
        waitFor("the recommended", () -> !rows(recommended).isEmpty());
        publish(other, "三", 1);
        bar.getBottomItem(0).performClick();
        // all eleven and the staff's pinned post
        waitFor("the recommended again", () -> rows(recommended).size() == 12);
        // Only the page on show is refreshed; the feed keeps its ten rows although an eleventh
        // post now exists.
        assertEquals(10, rows(feed).size());

        bar.getBottomItem(1).performClick();
        waitFor("me", () -> page(home, MyFragment.class).isShown());
        assertFalse(page(home, HomeFragmentNew.class).isShown());
        // Back from another tab returns to the home tab rather than leaving the app.
        back(home);
        waitFor("home", () -> page(home, HomeFragmentNew.class).isShown());
        assertEquals(0, bar.getCurrentItem());
        assertFalse(page(home, MyFragment.class).isShown());

        back(home);
        assertEquals("确定退出？", ShadowToast.getTextOfLatestToast());
        // once the toast is gone, back asks again; a back while it shows leaves
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        back(home);
        assertEquals(2, ShadowToast.shownToastCount());
        // Leaving calls System.exit, which would end the test JVM. A SecurityManager that throws
        // from checkExit turns the exit into an exception. Its checkPermission does nothing, so no
        // other permission check fails, including putting the old manager back.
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
            back(home);
            fail("the app stayed");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests don't run under the throwing manager.
            System.setSecurityManager(host);
        }
    }

    @Test
    public void registersForPushWithTheUserIdAndItsReceiverIsDeclared() {
        UserLoginBean user = signIn("13800001111");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        // The push library's preferences hold the registered account, which must equal the
        // signed-in user's id.
        assertEquals(user.getUserId(), app.getSharedPreferences("XGPush", Context.MODE_PRIVATE).getString("account", null));
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        // The broadcast is limited to this app's package, so exactly one receiver means the
        // manifest declares TXMessageReceiver for push messages.
        assertEquals(1, receivers.size());
        assertEquals(TXMessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void eachStartReportsAnOpen() {
        signIn("13800001111");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the first open", () -> server.user("13800001111").opens == 1);
        // Going to the background and coming back must count as a second open, not only the first
        // start.
        home.pause().stop().restart().resume();
        waitFor("the second open", () -> server.user("13800001111").opens == 2);
    }
}
