/*
 * Installs a downloaded file once the FileDownloader library broadcasts that a download completed.
 * The completed intent is parsed into a FileDownloadModel, and the file at its path is passed to
 * AppUtils.installFile.
 */
package com.zenratro.minman.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.LogUtil;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.services.FileDownloadBroadcastHandler;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(intent.getAction() + "----****");
        // Every action is logged, but only the completed action leads to an install.
        if (intent.getAction().equals(FileDownloadBroadcastHandler.ACTION_COMPLETED)) {
            final FileDownloadModel model = FileDownloadBroadcastHandler.parseIntent(intent);
            LogUtil.e("XXXXX****",model.getPath()+"---"+model.getFilename());
            AppUtils.installFile(new File(model.getPath()));
        }
    }

}
