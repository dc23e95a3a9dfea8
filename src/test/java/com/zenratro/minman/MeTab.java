/*
 * Base for tests of the second bottom tab of HomeActivity. openMe builds Home, selects the tab,
 * and keeps the MyFragment it finds in me. It then throws away any activity launches left over
 * from start-up, so that tap reads only the screens opened by the tapped row. Call openMe before
 * tap.
 */
package com.zenratro.minman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chaychan.library.BottomBarLayout;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.fragment.MyFragment;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;

import org.robolectric.Robolectric;

/**
 * Base of the "me" tab tests: a signed-in user on HomeActivity with its second tab (MyFragment)
 * selected, as a user reaches it after the start.
 */
public abstract class MeTab extends AppTest {

    /** Each test signs in as this phone number first. */
    protected static final String PHONE = "13800002222";

    protected UserLoginBean user;
    protected HomeActivity home;
    protected MyFragment me;

    /** Starts Home as the signed-in user and turns to the "me" tab. */
    protected void openMe() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        // The tab switch commits its fragment on the main looper, so MyFragment is only in the
        // manager after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // With no MyFragment attached, me stays null and tap will throw.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                me = (MyFragment) f;
            }
        }
        // what the home tab opened at its start is not ours
        while (shadowOf(home).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps a row of the "me" tab and follows the screen it opens. */
    protected <T extends Activity> T tap(int id, Class<T> expected) {
        // The row is looked up in the tab's own view, and next then expects the activity it
        // launches to be of the expected class.
        tap(me.getView().findViewById(id));
        return next(home, expected);
    }

    /** Publishes a post as the signed-in user, through the API the editor calls; returns its id. */
    protected int publish(String title) {
        // The post goes into area 1, with its title repeated as a one-paragraph body.
        return publish(user, title, "<p>" + title + "</p>", 1);
    }
}
