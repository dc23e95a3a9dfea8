/*
 * Answers connectivity questions from ConnectivityManager. Three checks read the active
 * NetworkInfo and treat a null one as no network. internetAvailable uses network capabilities from
 * Android 6 on and falls back to isConnected before that.
 */
package com.zenratro.minman.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkConnectionUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // isAvailable is true when a connection is possible, even before it is made;
        // NoNetInterceptor relies on this to decide whether to force the cache.
        return info != null && info.isAvailable();
    }

    /**
     * Whether the active network really reaches the internet (the system has validated it), not
     * only whether one is connected.
     */
    public static boolean internetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            // VALIDATED means the system's own probe reached the internet, so Wi-Fi stuck behind a
            // login page gives false.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        return isConnected(context);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Only TYPE_WIFI counts; Ethernet or mobile data give false even when connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
