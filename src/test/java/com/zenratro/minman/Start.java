/*
 * Runs the app from its launcher activity against a local forum server and drives it for about
 * twelve seconds. In each round it idles the main looper, grants any new permission request, and
 * builds the activity the current one started. Once the loop ends it prints the visible texts of
 * the last screen and saves a PNG of it under target/screenshots.
 */
package com.zenratro.minman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratro.minman.activity.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import forum.ForumServer;

/**
 * Starts the program: the stand-in server on loopback, the app pointed at it, and the launcher
 * FlashActivity under Robolectric (the host). Prints the screen it reaches and saves a screenshot.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, and url reports the one actually bound.
        ForumServer server = ForumServer.start(0);
        // Set before FlashActivity is built, so the app's first request already goes to this
        // server.
        System.setProperty("minman.host", server.url());
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Activity shown = flash;
        ShadowActivity.PermissionsRequest answered = null;
        // 60 rounds of 200 ms of looper time plus 100 ms of real sleep, so network threads can
        // finish between rounds.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
            // getLastRequestedPermission keeps returning the same request, so comparing with the
            // last one answered grants each request only once.
            if (asked != null && asked != answered) {
                // the host's permission dialog, answered "allow"
                answered = asked;
                shadowOf(shown.getApplication()).grantPermissions(asked.requestedPermissions);
                // A fresh int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED,
                // so every permission is reported as allowed.
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[asked.requestedPermissions.length]);
            }
            Intent next = shadowOf(shown).getNextStartedActivity();
            // An implicit Intent names no component, so it has no activity in this app to build;
            // it is only printed.
            if (next != null && next.getComponent() == null) {
                System.out.println("Host asked: " + next);
            } else if (next != null) {
                // An explicit Intent is followed by building its target with the same Intent,
                // which becomes the screen watched next.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        // Runs any work that is still queued, so the printed texts and the screenshot show the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(root);
        // Native graphics mode is what lets the decor view draw real pixels into an ARGB bitmap of
        // its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + shown.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk that skips a whole subtree when its root is not VISIBLE and prints only
     * TextViews that are not empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
