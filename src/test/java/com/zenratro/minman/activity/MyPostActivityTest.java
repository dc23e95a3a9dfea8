/*
 * Drives the signed-in user's post list against the in-process forum server. The setup publishes
 * 21 posts, moves all but the newest two days back, opens the Me tab, taps through to
 * MyPostActivity and waits for the first page of 20. The tests share the list, its adapter and the
 * row helper. They check day headers, review badges, which rows open a detail page, paging, the
 * retry of a failed page, a like that survives a rebind, and deletion.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenratro.minman.MeTab;
import com.zenratro.minman.R;
import com.zenratro.minman.adapter.MyPostAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import forum.ForumServer;

public class MyPostActivityTest extends MeTab {

    /**
     * Set in openMyPosts before every test: the activity opened from the Me tab, its list, and the
     * adapter behind it.
     */
    private MyPostActivity posts;
    private RecyclerView list;
    private MyPostAdapter adapter;

    /** 21 posts: twenty approved two days ago, the newest still in review. */
    @Before
    public void openMyPosts() {
        user = signIn(PHONE);
        // Together with the aging below, this leaves the newest post in review and the other
        // twenty approved, which is what the badge asserts expect.
        server.reviewSeconds = 3600;
        for (int i = 1; i <= 21; i++) {
            publish("帖子" + i);
        }
        // The sublist ends one before the last element, so of the 21 new posts it moves the first
        // 20 back by 2 × 86400 seconds and leaves the newest, 帖子21, on today.
        for (ForumServer.Post p : server.posts.subList(server.posts.size() - 21, server.posts.size() - 1)) {
            p.time -= 2 * 86400;
        }
        openMe();
        posts = tap(R.id.tv_post, MyPostActivity.class);
        list = posts.findViewById(R.id.recyclerView);
        adapter = (MyPostAdapter) list.getAdapter();
        // Waiting for row 1's date view as well as for 20 items makes sure rows are laid out
        // before the tests read views from them.
        waitFor("the first page", () -> adapter.getData().size() == 20 && row(1, R.id.date) != null);
    }

    /** Day headers, review state, only approved posts open, and paging to the end. */
    @Test
    public void listsMyPostsByDayWithReviewStateAndPages() {
        assertEquals("帖子21", adapter.getItem(0).getCTitle());
        assertEquals(View.VISIBLE, row(0, R.id.ll_auditing).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.ll_audited).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.date).getVisibility());
        // The in-review row opens nothing, while the approved row starts a detail screen that
        // carries its post id as the PostId extra.
        tap(list.getLayoutManager().findViewByPosition(0));
        assertNull(shadowOf(posts).getNextStartedActivity());
        tap(list.getLayoutManager().findViewByPosition(1));
        assertEquals(String.valueOf(adapter.getItem(1).getId()),
                shadowOf(posts).getNextStartedActivity().getStringExtra("PostId"));
        // Row 2 falls on the same day as row 1, so its day header stays hidden.
        list.scrollToPosition(2);
        waitFor("the third row", () -> row(2, R.id.date) != null);
        assertEquals(View.GONE, row(2, R.id.date).getVisibility());
        // Showing row 19, the last of the first page, asks for the second page, which holds only
        // the oldest post.
        list.scrollToPosition(19);
        waitFor("the second page", () -> adapter.getData().size() == 21);
        list.scrollToPosition(20);
        waitFor("the last row", () -> row(20, R.id.title) != null);
        assertEquals("帖子1", ((TextView) row(20, R.id.title)).getText().toString());
    }

    /** A later page that fails is asked again when the last row is shown again. */
    @Test
    public void aFailedPageIsRetried() {
        failedPageIsAskedAgain(list, "UserInvitation");
        assertEquals(21, adapter.getData().size());
        assertEquals("帖子1", adapter.getItem(20).getCTitle());
    }

    /** A like kept across a rebind, so the next tap takes it back; then delete. */
    @Test
    public void likeUnlikeAndDelete() {
        ForumServer.Post newest = server.post(adapter.getItem(0).getId());
        tap(row(0, R.id.like_button));
        waitFor("the like", () -> newest.likes.size() == 1);
        // Forcing a rebind shows that the like count and state come from the item's data, so the
        // second tap unlikes instead of liking again.
        adapter.notifyItemChanged(0);
        waitFor("the row bound again", () -> row(0, R.id.like_button) != null);
        assertEquals("1", ((TextView) row(0, R.id.like)).getText().toString());
        tap(row(0, R.id.like_button));
        waitFor("the unlike", () -> newest.likes.isEmpty());
        assertEquals("0", ((TextView) row(0, R.id.like)).getText().toString());

        tap(row(0, R.id.more));
        // The row leaves the adapter right after the menu tap, before the server records the
        // deletion, so the removal is applied locally first.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del));
        assertEquals("帖子20", adapter.getItem(0).getCTitle());
        waitFor("the deletion", () -> newest.deleted == 2);
    }

    /**
     * Returns null while the position has no bound view, which is why the waits above poll for a
     * non-null row.
     */
    private View row(int position, int id) {
        return adapter.getViewByPosition(position, id);
    }
}
