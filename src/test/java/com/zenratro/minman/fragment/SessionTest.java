/*
 * Checks the two ways a session ends, the profile tab's logout and a key made old by a sign-in
 * elsewhere. Each must clear the saved user and start LoginActivity. dialog and press find a shown
 * AlertDialog by its exact message through Robolectric's ShadowDialog and click one of its
 * buttons.
 */
package com.zenratro.minman.fragment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.chaychan.library.BottomBarLayout;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.activity.HomeActivity;
import com.zenratro.minman.activity.LoginActivity;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Leaving a session: the profile tab's logout (MyFragment) and "signed in elsewhere" (HomeFragment_). */
public class SessionTest extends AppTest {

    /**
     * Must equal the dialog's message character for character, since dialog() compares with
     * equals.
     */
    private static final String ELSEWHERE = "你的账号在其他设备进行了登录，如非本人操作，建议联系微信客服“support_wx01”咨询详细或冻结账号。";

    @Test
    public void logoutRemovesTheUserAndThePushAccount() {
        signIn("13800001111");
        server.user("13800001111").area = 1;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        // A precondition: the push account exists after sign-in, so the null below shows that
        // logout removed it.
        assertNotNull(app.getSharedPreferences("XGPush", Context.MODE_PRIVATE).getString("account", null));
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getBottomItem(1).performClick();
        waitFor("the profile tab", () -> home.findViewById(R.id.tv_logout) != null);
        home.findViewById(R.id.tv_logout).performClick();
        press(dialog("确认退出该账号"), AlertDialog.BUTTON_POSITIVE);
        assertNull(SpUtils.getUser());
        assertNull(app.getSharedPreferences("XGPush", Context.MODE_PRIVATE).getString("account", null));
        next(home, LoginActivity.class);
    }

    @Test
    public void anOlderKeyLeadsBackToLogin() {
        signIn("13800001111");
        // the same number signs in on another device, so the key saved here is old
        RetrofitCreateHelper.createApi().getSmsCodes("13800001111").blockingFirst();
        RetrofitCreateHelper.createApi().login("13800001111", server.smsCodes.get("13800001111"), 0, 0, "", "", "")
                .blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the signed-in-elsewhere dialog", () -> dialog(ELSEWHERE) != null);
        press(dialog(ELSEWHERE), AlertDialog.BUTTON_POSITIVE);
        assertNull(SpUtils.getUser());
        next(home, LoginActivity.class);
    }

    /** The shown dialog with this message, or null. */
    private static AlertDialog dialog(String message) {
        // getShownDialogs also lists dialogs already closed, hence the isShowing check. The first
        // match wins, and a match is assumed to be an AlertDialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView text = shown.findViewById(android.R.id.message);
            if (shown.isShowing() && text != null && text.getText().toString().equals(message)) {
                return (AlertDialog) shown;
            }
        }
        return null;
    }

    /**
     * The dialog must already be showing, since a null from dialog() fails at getButton.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
    }
}
