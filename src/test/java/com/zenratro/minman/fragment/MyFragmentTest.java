/*
 * Signs in, publishes two posts and opens the profile tab, then checks the name card. The name is
 * read at once, while the version tip and the post count are waited for, as they appear later.
 */
package com.zenratro.minman.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zenratro.minman.MeTab;
import com.zenratro.minman.R;

import org.junit.Test;

public class MyFragmentTest extends MeTab {

    /** Name, post count from MySociatyInfo and the tip for the server's higher version code. */
    @Test
    public void cardShowsNamePostCountAndNewVersion() {
        user = signIn(PHONE);
        publish("第一帖");
        publish("第二帖");
        openMe();
        View card = me.getView();
        TextView posts = card.findViewById(R.id.tv_post);
        TextView tip = card.findViewById(R.id.tv_version_tips);
        assertEquals("小野人", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        waitFor("the version tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("发现新版本V1.1.0", tip.getText().toString());
        // The label has two spaces before (2), a count of one per post published above.
        waitFor("the post count", () -> posts.getText().toString().equals("我的帖子  (2)"));
    }
}
