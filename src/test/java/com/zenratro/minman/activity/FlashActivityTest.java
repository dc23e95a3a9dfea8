package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlashActivityTest extends AppTest {

    @Test
    public void withoutSavedUserGoesToLogin() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor("the countdown to end", () -> shadowOf(flash).peekNextStartedActivity() != null);
        next(flash, LoginActivity.class);
    }

    @Test
    public void withSavedUserGoesHomeShowingItsPages() {
        signIn("13800001111");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor("the countdown to end", () -> shadowOf(flash).peekNextStartedActivity() != null);
        HomeActivity home = next(flash, HomeActivity.class);
        waitFor("the home pages", () -> home.findViewById(R.id.view_pager) != null);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
