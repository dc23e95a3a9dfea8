/*
 * Robolectric tests of the version-info screen opened from the Me tab. They cover the update
 * entry, the new version's notes and the APK download through the DownloadManager with its
 * progress, plus the agreement and privacy pages. Host replaces Robolectric's DownloadManager
 * shadow so that ids, the unknown total size and integer reads of byte counts behave as on a
 * device. The download test then plays the system's part by hand: it fetches the APK from the test
 * server and sets byte counts and status on the shadow request, checking the progress text after
 * each step. webView() finds the WebView placed inside each page's container.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenratro.minman.MeTab;
import com.zenratro.minman.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Installs Host for every test in the class in place of the default DownloadManager shadow.
 */
@Config(shadows = VersionInfoActTest.Host.class)
public class VersionInfoActTest extends MeTab {

    /**
     * The host's DownloadManager, as Android's: ids start at 1, the total size is -1 until known,
     * and the rows answer getInt for the byte counts too.
     */
    @Implements(DownloadManager.class)
    public static class Host extends ShadowDownloadManager {
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            // An id of 0 is taken back and the request queued again, so the screen only ever sees
            // ids from 1 up.
            if (id == 0) {
                remove(id);
                id = super.enqueue(request);
            }
            ((ShadowRequest) Shadow.extract(request)).setTotalSize(-1);
            return id;
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // Byte-count columns are read as long and narrowed, so getInt on them returns
                    // what the test set; the status column keeps its own getInt.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
        }
    }

    /**
     * Opened in setup through the Me tab's version entry.
     */
    private VersionInfoAct version;

    @Before
    public void openVersionInfo() {
        user = signIn(PHONE);
        openMe();
        version = tap(R.id.tv_version, VersionInfoAct.class);
    }

    /** The newer version's notes, then its APK through the DownloadManager with the progress. */
    @Test
    public void newVersionIsDownloadedWithProgress() throws Exception {
        assertEquals(version.getString(R.string.app_name) + "1.0.0",
                ((TextView) version.findViewById(R.id.tv_version_name)).getText().toString());
        TextView update = version.findViewById(R.id.tv_update);
        // The update entry appears later than the screen, hence the wait.
        waitFor("the update entry", () -> update.getVisibility() == View.VISIBLE);
        tap(update);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增游戏专区\n2. 修复已知问题",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the notes dialog must queue exactly one download request.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // the host's part: fetch the file, report half of it, then all of it
        DownloadManager dm = (DownloadManager) version.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        Cursor queued = dm.query(new DownloadManager.Query());
        queued.moveToFirst();
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(
                shadowOf(dm).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        assertEquals(server.url() + "apk/minman-1.1.0.apk", request.getUri().toString());
        byte[] apk;
        // The APK is fetched from the test server so that its real length drives the progress
        // shown.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        request.setTotalSize(apk.length);
        // Half the bytes is expected to read 50% on the entry.
        request.setBytesSoFar(apk.length / 2);
        waitFor("half of it", () -> update.getText().toString().equals("下载更新中（50%）"));
        // The destination chosen by the screen must be named after the app; the bytes are written
        // there so the finished download has a file.
        File file = new File(request.getDestination().getPath());
        assertEquals(version.getString(R.string.app_name) + ".apk", file.getName());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        request.setBytesSoFar(apk.length);
        // Both the full count and the success status are set before 100% is expected, and the
        // entry is then disabled.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor("all of it", () -> update.getText().toString().equals("下载更新中（100%）"));
        assertFalse(update.isEnabled());
    }

    /** The agreement and the privacy policy open the server's pages. */
    @Test
    public void agreementAndPrivacyPages() {
        tap(version.findViewById(R.id.tv_protocol));
        DealActivity deal = next(version, DealActivity.class);
        assertEquals(server.url() + "agreement.html", shadowOf(webView(deal.findViewById(R.id.ll_web))).getLastLoadedUrl());
        tap(version.findViewById(R.id.tv_privacy));
        PrivacyActivity privacy = next(version, PrivacyActivity.class);
        assertEquals(server.url() + "privacy.html", shadowOf(webView(privacy.findViewById(R.id.ll_web))).getLastLoadedUrl());
    }

    /**
     * Depth-first through the container; returns the first WebView found, or null if none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
