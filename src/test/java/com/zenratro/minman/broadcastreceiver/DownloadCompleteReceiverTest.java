/*
 * Robolectric tests that receivers declared in the manifest answer broadcasts built the way their
 * senders build them. The first test writes an APK file, describes it as a finished FileDownloader
 * task and sends the library's completed broadcast. It then expects the app to start an install of
 * that file through the app's file provider. The second sends each push action and checks that a
 * TXMessageReceiver is registered for it.
 */
package com.zenratro.minman.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.services.FileDownloadBroadcastHandler;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.config.TXMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The receivers the manifest declares, fed broadcasts as their senders build them.
 */
public class DownloadCompleteReceiverTest extends AppTest {

    @Test
    public void completedDownloadStartsTheInstallOfTheApk() throws Exception {
        // Where the area header downloads a game (HomeFragment_.java:302-303).
        File apk = new File(Environment.getExternalStorageDirectory(), "download/星河远征.apk");
        // The file is created before the broadcast so the receiver finds it at the model's path.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "stand-in package".getBytes(StandardCharsets.UTF_8));
        FileDownloadModel model = new FileDownloadModel();
        model.setId(1);
        model.setUrl(server.url() + "apk/xinghe.apk");
        model.setPath(apk.getPath(), false);
        model.setStatus((byte) -3);
        // FileDownloader sends this on completion only when filedownloader.properties asks for it.
        assertTrue(FileDownloadProperties.getImpl().broadcastCompleted);
        // Sent through the library's own handler, so the action and extras are exactly what the
        // library produces.
        FileDownloadBroadcastHandler.sendCompletedBroadcast(model);
        // Receivers run on the main looper, so it is idled before looking for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file provider maps external storage to the /external root, so the URI path is
        // /external/download/... and not the file's real path.
        assertEquals("com.zenratro.minman.fileprovider", install.getData().getAuthority());
        assertEquals("/external/download/星河远征.apk", install.getData().getPath());
        // The viewing app needs read permission on the content URI to open the package.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void pushActionsReachTheTencentReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{XGPushBaseReceiver.ACTION_PUSH_MESSAGE, XGPushBaseReceiver.ACTION_REGISTER_RESULT,
                XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, XGPushBaseReceiver.ACTION_NOTIFICATION_SHOWED}) {
            // Each action must have a TXMessageReceiver among the receivers resolved for it; the
            // action is the failure message.
            assertTrue(action, shadowOf(app).getReceiversForIntent(new Intent(action)).stream()
                    .anyMatch(r -> r instanceof TXMessageReceiver));
            // The bare intent is then delivered and the looper idled, so handling it must not
            // throw.
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
