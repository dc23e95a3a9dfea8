/*
 * Each test starts a ForumServer, points the app at it through the minman.host property, clears
 * the cached FileProvider roots and grants storage and phone permissions; the server stops after
 * the test. Subclasses drive screens with tap and next, create data with signIn and publish, and
 * wait with waitFor. waitFor idles the Robolectric main looper between short sleeps, so results
 * from background threads get delivered to the main thread.
 */
package com.zenratro.minman;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import forum.ForumServer;

/**
 * Base of the job tests: the stand-in server on loopback with the app pointed at it, and the
 * host's part (granting what a user allows, running the main looper while answers arrive).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** One port for the whole run: the app keeps the host in static fields (Constants.IMAGE_PATH). */
    private static int port;

    /**
     * A fresh server per test; subclasses read what it recorded (smsCodes, posts) and set
     * failNext.
     */
    protected ForumServer server;

    @Before
    public void startServer() throws Exception {
        // Every server after the first reuses the port the first one got.
        server = ForumServer.start(port);
        port = URI.create(server.url()).getPort();
        // FileProvider keeps the roots it read in the first test; each test has its own storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Set before any activity starts, so the API host the app reads is this server.
        System.setProperty("minman.host", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks in a task on the main looper: let it run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers come on Rx's io threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // At most 500 rounds of at least 20 ms each, about ten seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so callbacks already posted to the main thread have run.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The list's next page fails once on the server, then comes when its last row is shown again. */
    protected void failedPageIsAskedAgain(RecyclerView list, String api) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int size = adapter.getData().size();
        // The server fails the next request to this API once.
        server.failNext = api;
        // Showing the last row makes the adapter ask for the next page, and that request fails.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("the next page asked again", () -> {
            // Rebinding the last row makes the adapter ask again; the wait ends once rows were
            // added.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            return adapter.getData().size() > size;
        });
    }

    /** A user registered through the API, saved as the app saves a signed-in user. */
    protected UserLoginBean signIn(String phone) {
        BlockChainApi api = RetrofitCreateHelper.createApi();
        // The code is requested first, so the server has one recorded for this phone.
        api.getSmsCodes(phone).blockingFirst();
        // The remaining arguments are fixed values, and the first user in the answer is taken.
        UserLoginBean user = api.register(phone, server.smsCodes.get(phone), "", "", "android", "", "test", "0")
                .blockingFirst().getObjData().get(0);
        // Saved as the app saves it, so screens opened later see a signed-in user.
        SpUtils.saveUser(user);
        return user;
    }

    /** A post (Type 1) made through the API as the editor makes it; its id on the server. */
    protected int publish(UserLoginBean by, String title, String html, int area) {
        // "[]" is the image info that getImageInfo gives for a body without images.
        RetrofitCreateHelper.createApi().publishPost(by.getUserId(), by.getUserKey(), title, html, "[]", area, "", 1)
                .blockingFirst();
        // The new post is taken to be the last one the server recorded.
        return server.posts.get(server.posts.size() - 1).id;
    }

    /** A click as a user's tap: the main looper then runs, as ButterKnife's clicks need. */
    protected static void tap(View view) {
        view.performClick();
        // Idling runs what the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one started last, as the host would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different activity was.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup drives the activity through create, start and resume with the started intent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
