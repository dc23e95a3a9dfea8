/*
 * Process-wide setup done once in Application.onCreate, which runs before any activity, so
 * AppUtils and FileDownloader are ready on every page.
 */
package com.zenratro.minman;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.zenratro.minman.utils.AppUtils;

/**
 * Gives AppUtils the application context and sets up FileDownloader, which the game downloads use.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        FileDownloader.setup(this);
    }
}
