/*
 * Creates named users, posts, comments and replies through the app's own Retrofit API against the
 * server. Each helper blocks on the first response, so the data exists before a screen opens. open
 * starts PostDetailActivity from a plain activity and waits until the post has loaded. row, text
 * and click then read and drive the laid-out views.
 */
package com.zenratro.minman.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.SpUtils;

import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

/**
 * Shared setup of the post and comment tests: named users, posts, comments and replies made
 * through the API as other users would make them, and the post page opened as the app opens it.
 */
abstract class PostsTest extends AppTest {

    /** A signed-in user with a name of its own, in area 1; the last one made is the app's user. */
    protected UserLoginBean user(String phone, String name) {
        UserLoginBean user = signIn(phone);
        // The name and area are set on the server record and the name on the local bean. Saving
        // the bean makes this user the one the app acts as, so callers make the viewing user last.
        server.user(phone).name = name;
        server.user(phone).area = 1;
        user.setUserName(name);
        SpUtils.saveUser(user);
        return user;
    }

    /** A post in area 1; its id. */
    protected int post(UserLoginBean by, String title, String html) {
        return publish(by, title, html, 1);
    }

    /** The new comment's id. */
    protected String comment(UserLoginBean by, int post, String msg) {
        // The add response's msg field carries the new comment's id as a string, which reply takes
        // as the comment to answer.
        return api().postCommentAdd(by.getUserId(), by.getUserKey(), "" + post, msg, "").blockingFirst().getMsg();
    }

    protected void reply(UserLoginBean by, int post, String comment, UserLoginBean to, String msg) {
        // The target's id is sent as a number, parsed from the bean's string id; a non-numeric id
        // throws NumberFormatException here.
        api().addCommentReplay(by.getUserId(), by.getUserKey(), "" + post, comment, Integer.parseInt(to.getUserId()), msg)
                .blockingFirst();
    }

    protected static BlockChainApi api() {
        return RetrofitCreateHelper.createApi();
    }

    /** PostDetailActivity.openPost from a page, once the post has loaded. */
    protected PostDetailActivity open(int post) {
        // A plain activity is the caller, so the intent openPost starts can be picked up with
        // next.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PostDetailActivity.openPost(from, "" + post);
        PostDetailActivity detail = next(from, PostDetailActivity.class);
        // A non-empty user name is taken as the sign that the post's data has arrived.
        waitFor("the post", () -> detail.userName.getText().length() > 0);
        return detail;
    }

    /** The view with the id in the list's row at the data position, after laying the list out. */
    protected static View row(RecyclerView list, int position, int id) {
        // Scrolling one past the position makes sure the row itself is laid out, and the 100 ms
        // idle lets layout and posted loads run; getViewByPosition returns null for a row that is
        // not bound.
        list.scrollToPosition(position + 1);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getViewByPosition(position, id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks the first view under root that shows the text. */
    protected static boolean click(View root, String text) {
        // The search is depth-first. A matching TextView returns its performClick result, which is
        // true only if a click listener ran, so a match without a listener lets the search move on
        // to later siblings.
        if (root instanceof TextView && text.equals(text(root))) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
