/*
 * Uses the application context from AppUtils, so no activity is needed; call it from the main
 * thread.
 */
package com.zenratro.minman.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
