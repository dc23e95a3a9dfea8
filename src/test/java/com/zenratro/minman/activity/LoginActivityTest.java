/*
 * Covers the way from the splash to a signed-in user: entering a number, getting an SMS code from
 * the test server, and logging in or registering with it. It also covers the 60-second resend
 * countdown and logging in directly with a masked number. RxJava's computation scheduler is
 * swapped for a TestScheduler before each test and reset afterwards. The splash countdown and the
 * resend timer therefore move only when a test moves the clock. openLogin and codeScreen chain the
 * screens so each test starts on the screen it needs.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Sign-in from the splash: the SMS code, login or registration, the resend and the masked number. */
public class LoginActivityTest extends AppTest {

    /** The timers' clock (the splash countdown and the 60-second resend countdown). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Every request for the computation scheduler gets the same TestScheduler; this must run
        // before any activity builds its timers, or they would run on real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetClock() {
        // Resetting the plugins keeps the test clock from leaking into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void aValidNumberGetsACodeAndOpensTheCodeScreen() {
        LoginActivity login = openLogin();
        TextView button = login.findViewById(R.id.tv_login);
        // A ten-digit number and an eleven-digit number whose second digit is 2 both leave the
        // button disabled; only a well-formed number enables it.
        type(login, R.id.edt_phone, "1380000111");
        assertFalse(button.isEnabled());
        type(login, R.id.edt_phone, "12800001111");
        assertFalse(button.isEnabled());
        type(login, R.id.edt_phone, "13800001111");
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The server's stored code for the number shows it sent a four-character code.
        assertEquals(4, server.smsCodes.get("13800001111").length());
        InputSmsCodeAct code = next(login, InputSmsCodeAct.class);
        // The code screen shows the number with the country prefix and in 3-4-4 groups.
        assertEquals("验证码已发送至 +86 138  0000  1111", ((TextView) code.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void aRegisteredNumberLogsInWithItsCode() {
        registered("13800001111");
        InputSmsCodeAct code = codeScreen("13800001111");
        // The code screen's registration lookup must come back before the code is typed; its
        // private flag is read by reflection to wait for that.
        waitFor("the registered check", () -> ReflectionHelpers.<Boolean>getField(code, "mIsRegister"));
        type(code, R.id.am_et, server.smsCodes.get("13800001111"));
        waitFor("home", () -> shadowOf(code).peekNextStartedActivity() != null);
        next(code, HomeActivity.class);
        assertEquals(server.user("13800001111").key, SpUtils.getUser().getUserKey());
    }

    @Test
    public void aNewNumberRegistersAfterAWrongCode() {
        InputSmsCodeAct code = codeScreen("13900002222");
        String right = server.smsCodes.get("13900002222");
        // Chooses a code that surely differs from the right one, whatever the server generated.
        type(code, R.id.am_et, right.equals("0000") ? "1111" : "0000");
        waitFor("the server's message", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).peekNextStartedActivity());
        // A wrong code neither opens a screen nor creates the user on the server.
        assertNull(server.user("13900002222"));
        type(code, R.id.am_et, right);
        waitFor("the nickname screen", () -> shadowOf(code).peekNextStartedActivity() != null);
        next(code, EditNameAvatarAct.class);
        // A new number lands on the nickname screen with the newly created server user saved on
        // the device.
        assertEquals(String.valueOf(server.user("13900002222").id), SpUtils.getUser().getUserId());
    }

    @Test
    public void aNewCodeAfterTheCountdown() {
        InputSmsCodeAct code = codeScreen("13800001111");
        TextView hint = code.findViewById(R.id.tv_hint);
        // tick() runs inside the condition, so each poll fires the timers due now; the first
        // emission shows the full 60.
        waitFor("the countdown", () -> tick() && hint.getText().toString().equals("60 秒后重新获取验证码"));
        assertFalse(hint.isEnabled());
        // From 60, moving 58 seconds leaves 60 - 58 = 2 on the hint, still disabled.
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        waitFor("the count", () -> hint.getText().toString().equals("2 秒后重新获取验证码"));
        assertFalse(hint.isEnabled());
        // One more second ends the countdown here, and the hint turns into an enabled resend link.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor("the resend link", () -> hint.getText().toString().equals("重新获取验证码"));
        assertTrue(hint.isEnabled());
        // Clearing the stored codes means a new entry can only come from the resend.
        server.smsCodes.clear();
        hint.performClick();
        waitFor("a new code", () -> server.smsCodes.containsKey("13800001111"));
        waitFor("a new countdown", () -> tick() && hint.getText().toString().equals("60 秒后重新获取验证码"));
        assertFalse(hint.isEnabled());
    }

    @Test
    public void aMaskedNumberLogsInWithoutACode() {
        registered("13800002222");
        LoginActivity login = openLogin();
        // The masked form keeps the first three and last four digits; the button accepts it, and
        // the saved login name shows it was resolved to the full number.
        type(login, R.id.edt_phone, "138****2222");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        login.findViewById(R.id.tv_login).performClick();
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeActivity.class);
        assertEquals("13800002222", SpUtils.getUser().getLoginName());
        assertEquals(server.user("13800002222").key, SpUtils.getUser().getUserKey());
    }

    /** Runs the timers that are due now. */
    private boolean tick() {
        // Returns true so it can be chained with && inside waitFor conditions.
        clock.triggerActions();
        return true;
    }

    /** A user of the server who is not signed in on this device. */
    private void registered(String phone) {
        signIn(phone);
        // Dropping the saved user starts the app signed out while the server keeps the account.
        SpUtils.remove(RuntimeEnvironment.getApplication(), "UserInfo");
    }

    private LoginActivity openLogin() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Each poll moves the test clock one second, because otherwise the splash countdown on the
        // computation scheduler would never end.
        waitFor("the countdown to end", () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return shadowOf(flash).peekNextStartedActivity() != null;
        });
        return next(flash, LoginActivity.class);
    }

    private InputSmsCodeAct codeScreen(String phone) {
        LoginActivity login = openLogin();
        type(login, R.id.edt_phone, phone);
        login.findViewById(R.id.tv_login).performClick();
        waitFor("the code screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, InputSmsCodeAct.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
