/*
 * Checks that what the post page does shows up in the home feed. Each test puts posts on the test
 * server, starts HomeActivity and waits in feed() for the area feed's first page. It then opens a
 * row and keeps the Intent that home started for a result. Later it hands the detail page's result
 * code and Intent back through receiveResult, and checks the feed's rows and adapter data.
 * feedPage() walks nested fragment managers depth-first, so the feed page is found at the top
 * level or inside a child fragment.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.HomePageAdapter;
import com.zenratro.minman.fragment.HomeFragment_;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.widgets.MyDelPopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A post opened from the home feed: what the post page does shows in the feed on the way back. */
public class FeedPostTest extends PostsTest {

    @Test
    public void likeOnTheFeedThenUnlikeOnThePageAndTheFeedFollows() {
        int post = post(user("13800000001", "甲"), "新手攻略", "<p>先升级</p>");
        user("13800000002", "乙");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = feed(home);
        // Liking from the feed row must reach the server before the row's counter is read, hence
        // the wait on the server's like list.
        row(feed, 0, R.id.like_button).performClick();
        waitFor("the like", () -> server.post(post).likes.size() == 1);
        assertEquals("1", text(row(feed, 0, R.id.like)));

        // findContainingItemView climbs from the like counter to the row's item view, so the click
        // opens the post instead of hitting the like button.
        feed.findContainingItemView(row(feed, 0, R.id.like)).performClick();
        // Peeking leaves the Intent queued for next(); the Intent is kept so receiveResult can
        // match the result to this request later.
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        PostDetailActivity detail = next(home, PostDetailActivity.class);
        // The page fills in the post after it starts, so a non-empty author name marks the load as
        // done.
        waitFor("the post", () -> detail.userName.getText().length() > 0);
        assertEquals("1", text(detail.mLike));
        detail.likeButton.performClick();
        waitFor("the unlike", () -> server.post(post).likes.isEmpty());
        assertEquals("0", text(detail.mLike));
        // A second like counter sits beside the title, found through the title's parent; it must
        // drop to 0 as well as mLike.
        assertEquals("0", text(((View) detail.findViewById(R.id.title).getParent()).findViewById(R.id.like)));

        detail.findViewById(R.id.image_back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("" + post, shadowOf(detail).getResultIntent().getStringExtra("PostId"));
        // The default of true makes a missing IsLike extra fail the check as surely as a wrong
        // value would.
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("IsLike", true));
        // Robolectric does not pass results between activities on its own, so the detail page's
        // result is delivered to home by hand.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("0", text(row(feed, 0, R.id.like)));
        // The adapter's item model must be flipped too, not just the counter text, or a rebind
        // would show the old like.
        assertFalse(((HomePageAdapter) feed.getAdapter()).getItem(0).isIsDoLike());
    }

    @Test
    public void deletingMyPostFromItsPageTakesItOffTheFeed() {
        UserLoginBean me = user("13800000001", "甲");
        int post = post(me, "旧帖", "<p>删掉</p>");
        // The feed lists the newest post first, so the older post to delete is row 1 and the
        // survivor ends up as row 0.
        post(me, "新帖", "<p>留着</p>");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = feed(home);
        HomePageAdapter rows = (HomePageAdapter) feed.getAdapter();
        assertEquals(2, rows.getData().size());
        feed.findContainingItemView(row(feed, 1, R.id.like)).performClick();
        Intent opened = shadowOf(home).peekNextStartedActivityForResult().intent;
        PostDetailActivity detail = next(home, PostDetailActivity.class);
        waitFor("the post", () -> detail.userName.getText().length() > 0);

        tap(detail.findViewById(R.id.more));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof MyDelPopWindow);
        pop.getContentView().findViewById(R.id.del).performClick();
        waitFor("the delete", detail::isFinishing);
        // The delete is checked on the server first; only then is the result passed on to the
        // feed.
        assertEquals(2, server.post(post).deleted);
        // A result code other than RESULT_OK reports a deletion, and passing it to home must drop
        // the row from the adapter's data.
        assertEquals(99, shadowOf(detail).getResultCode());
        shadowOf(home).receiveResult(opened, 99, shadowOf(detail).getResultIntent());
        assertEquals(1, rows.getData().size());
        assertEquals("新帖", rows.getItem(0).getCTitle());
    }

    /** The home tab's area feed, once its first page is in. */
    private RecyclerView feed(HomeActivity home) {
        // Both the fragment and its view are checked, because the fragment can be attached before
        // its view exists and getView() would return null.
        waitFor("the feed", () -> feedPage(home.getSupportFragmentManager()) != null
                && feedPage(home.getSupportFragmentManager()).getView() != null);
        RecyclerView feed = feedPage(home.getSupportFragmentManager()).getView().findViewById(R.id.recyclerView);
        // The adapter is filled by a server call after the view is built, so the rows are awaited
        // separately.
        waitFor("the feed's posts", () -> !((HomePageAdapter) feed.getAdapter()).getData().isEmpty());
        return feed;
    }

    /**
     * Returns the first HomeFragment_ in a depth-first walk, searching a fragment's own children
     * before its later siblings; null when none exists yet, which makes the caller's wait try
     * again.
     */
    private static HomeFragment_ feedPage(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            HomeFragment_ page = fragment instanceof HomeFragment_ ? (HomeFragment_) fragment
                    : feedPage(fragment.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
