/*
 * Checks where the splash screen sends the user: to login without a saved user, to home with one,
 * and through app links to home and then a post or the message centre. Routing happens only after
 * a countdown or after the link is handled. So each test waits until the splash has started an
 * activity and then takes it with next(). publishedPost, open and shows set up a post on the test
 * server, launch the splash with a view Intent and search a view tree for a text.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class FlashActivityTest extends AppTest {

    @Test
    public void withoutSavedUserGoesToLogin() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor("the countdown to end", () -> shadowOf(flash).peekNextStartedActivity() != null);
        next(flash, LoginActivity.class);
    }

    @Test
    public void withSavedUserGoesHomeShowingItsPages() {
        // A saved user is what sends the splash home instead of to login.
        signIn("13800001111");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor("the countdown to end", () -> shadowOf(flash).peekNextStartedActivity() != null);
        HomeActivity home = next(flash, HomeActivity.class);
        waitFor("the home pages", () -> home.findViewById(R.id.view_pager) != null);
        // Home's pager must hold four pages once it is built.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aDeniedPermissionOnlyToasts() {
        // Denying the permission makes the splash ask for it at start, which the next line reads
        // back.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(flash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        // The permission request is itself recorded as a started activity; taking it off the queue
        // lets the later wait see only the routed screen.
        shadowOf(flash).getNextStartedActivity(); // the host's request screen
        // the host's permission dialog, answered "deny"
        flash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("App未能获取全部需要的相关权限，部分功能可能不能正常使用.", ShadowToast.getTextOfLatestToast());
        waitFor("the countdown to end", () -> shadowOf(flash).peekNextStartedActivity() != null);
        // A denied permission only shows a toast; the countdown still ends and routing carries on
        // to login.
        next(flash, LoginActivity.class);
    }

    @Test
    public void sharedPostLinkOpensHomeThenThePost() {
        int post = publishedPost();
        // A share link with an article id goes home first, and home in turn starts the post page
        // for that id.
        HomeActivity home = next(open("ShareType=1&ArticleId=" + post), HomeActivity.class);
        PostDetailActivity detail = next(home, PostDetailActivity.class);
        waitFor("the post", () -> shows(detail.getWindow().getDecorView(), "我的第一个帖子"));
    }

    @Test
    public void pushLinksOpenTheMessageCentreOrThePost() {
        int post = publishedPost();
        // PushType=1 leads through home to the message centre, and PushType=2 with MessagePara
        // leads through home to the post it names.
        next(next(open("PushType=1"), HomeActivity.class), MessageActivity.class);
        PostDetailActivity detail = next(next(open("PushType=2&MessagePara=" + post), HomeActivity.class),
                PostDetailActivity.class);
        waitFor("the post", () -> shows(detail.getWindow().getDecorView(), "我的第一个帖子"));
    }

    @Test
    public void linksWithoutSavedUserGoToLogin() {
        // Without a saved user both kinds of link stop at login, so the id in them need not exist
        // on the server.
        next(open("ShareType=1&ArticleId=1"), LoginActivity.class);
        next(open("PushType=2&MessagePara=1"), LoginActivity.class);
    }

    /** A post of a signed-in user who has chosen a game area (so Home opens nothing else). */
    private int publishedPost() {
        UserLoginBean user = signIn("13800001111");
        server.user("13800001111").area = 1;
        // blockingFirst waits for the call to finish, so the post is on the server before its id
        // is read.
        RetrofitCreateHelper.createApi().publishPost(user.getUserId(), user.getUserKey(), "我的第一个帖子",
                "<p>大家好</p>", "", 1, "", 1).blockingFirst();
        // The new post is the last one in the server's list, so its id is read from the end.
        return server.posts.get(server.posts.size() - 1).id;
    }

    /** The splash opened through a minman://open link, as the browser or a push click opens it. */
    private static Activity open(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("minman://open?" + query));
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, link).setup().get();
        waitFor("the link to be routed", () -> shadowOf(flash).peekNextStartedActivity() != null);
        return flash;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text;
     * partial matches don't count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
