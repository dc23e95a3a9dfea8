/*
 * Shared setup and navigation for tests of the home screen and the pages reached from it. users
 * signs two accounts in against the test server and makes new posts visible at once, and publish
 * adds posts under them. home, page, list, rows and row find a screen's RecyclerView and its rows,
 * waiting until each exists. detail records the Intent it follows in opened, and result later
 * sends the closed detail's outcome back through that same Intent. So a test calls detail, then
 * delete, then result, in that order.
 */
package com.zenratro.minman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Base of the tests of Home and what it leads to: another user and me, posts made through the API
 * as PublishPostAct sends them, the home's pages, their lists and the post detail a row opens.
 */
public abstract class HomeTest extends AppTest {

    /**
     * Signed in first by users, so it is not the current account.
     */
    protected UserLoginBean other;
    /**
     * Signed in last by users, so it is the account the screens act as.
     */
    protected UserLoginBean me;
    /** The detail a list opened last. */
    private Intent opened;

    /** Another user, then me (signed in, in area myArea when it is above 0); new posts are visible at once. */
    protected void users(int myArea) {
        // With a review delay of zero, a post appears in lists as soon as publish returns.
        server.reviewSeconds = 0;
        other = signIn("13900000001");
        me = signIn("13800002222");
        // Zero or below keeps the account's default area. Otherwise blockingFirst waits for the
        // server to store the area before any post is made.
        if (myArea > 0) {
            RetrofitCreateHelper.createApi().selectGameArea(me.getUserId(), me.getUserKey(), myArea).blockingFirst();
        }
    }

    /** A post by the user in the area; its id. */
    protected int publish(UserLoginBean by, String title, int area) {
        // The body is the title in one paragraph, so the detail page has text to show.
        return publish(by, title, "<p>" + title + "</p>", area);
    }

    protected static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The view pager is only findable after the activity has built its pages, and page relies
        // on those pages.
        waitFor("the home pages", () -> home.findViewById(R.id.view_pager) != null);
        return home;
    }

    /** The view of the home page of that type, once it is made. */
    protected static View page(HomeActivity home, Class<? extends Fragment> type) {
        // Picks the first attached fragment of the type, then waits for its view, since a fragment
        // can be attached before onCreateView runs.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                waitFor(type.getSimpleName(), () -> f.getView() != null);
                return f.getView();
            }
        }
        // Fails the test at once rather than returning null and crashing in a later lookup.
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static RecyclerView list(View screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    protected static List<?> rows(View screen) {
        // Reads the adapter's data, not the views, so it counts rows that are off screen too.
        return ((BaseQuickAdapter<?, ?>) list(screen).getAdapter()).getData();
    }

    /** The row's view, scrolled into sight. */
    protected static View row(View screen, int position) {
        RecyclerView list = list(screen);
        // A row that is off screen has no view holder. Scrolling and then waiting for layout is
        // what makes findViewHolderForAdapterPosition non-null.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the row of the list's activity and follows it to the post's detail (request 88), loaded. */
    protected PostDetailActivity detail(Activity activity, View screen, int position) {
        row(screen, position).performClick();
        // The list opens the detail for a result, so only getNextStartedActivityForResult finds
        // it, with the request code checked next.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(88, started.requestCode);
        // Kept so result can answer the very Intent the list started.
        opened = started.intent;
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();
        // The detail is loaded once its title matches the title the server holds for the PostId
        // extra, which the extra carries as text.
        String title = server.post(Integer.parseInt(opened.getStringExtra("PostId"))).title;
        waitFor("the post", () -> text(screen(detail), R.id.title).equals(title));
        return detail;
    }

    /** Deletes my post from its detail, which then closes. */
    protected static void delete(PostDetailActivity detail) {
        // The delete option sits in a popup window, not in the detail's own layout, so it is found
        // through the application's latest popup.
        detail.findViewById(R.id.more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.del)
                .performClick();
        waitFor("the delete", detail::isFinishing);
    }

    /** The closed detail's result goes back to the list's activity. */
    protected void result(Activity activity, PostDetailActivity detail) {
        // Passes on the result code and data the detail set before finishing, as the system would
        // when the detail closes.
        shadowOf(activity).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** The back key, pressed and let go. */
    protected static void back(Activity activity) {
        // Both the down and the up events are sent, because the back action runs when the key is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
