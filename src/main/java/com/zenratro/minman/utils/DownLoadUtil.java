/*
 * Builds one DownloadManager request whose title and file name both come from the title argument,
 * then queues it. The system does the transfer and shows its progress in a notification.
 */
package com.zenratro.minman.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Downloads an APK with the system DownloadManager to <external storage>/download/<title>.apk, the
 * file FlashActivity deletes at the next start.
 */
public class DownLoadUtil {

    /**
     * Returns the DownloadManager id of the queued download.
     */
    public static long startDownload(Context context, String title, String url) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "download"), title + ".apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file));
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
