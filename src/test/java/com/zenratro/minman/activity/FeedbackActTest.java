/*
 * Signs in, opens feedback from the Me tab, and checks that an empty submit only shows a toast,
 * while a filled one is stored by the server with the user's id and closes the screen.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenratro.minman.MeTab;
import com.zenratro.minman.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActTest extends MeTab {

    /** An empty text is refused; a text is stored by the server and the screen closes. */
    @Test
    public void feedbackIsSent() {
        user = signIn(PHONE);
        openMe();
        FeedbackAct feedback = tap(R.id.tv_feedback, FeedbackAct.class);
        tap(feedback.findViewById(R.id.tv_right));
        assertEquals("请先输入反馈内容", ShadowToast.getTextOfLatestToast());
        // An empty text must not reach the server at all, not just be flagged on screen.
        assertTrue(server.feedback.isEmpty());
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("闪退了");
        tap(feedback.findViewById(R.id.tv_right));
        waitFor("the answer", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("闪退了", server.feedback.get(0).content);
        // The server keeps the id as a number, so it is turned into a string to compare with the
        // bean's id.
        assertEquals(user.getUserId(), String.valueOf(server.feedback.get(0).userId));
    }
}
