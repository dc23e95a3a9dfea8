/*
 * Both public methods share build, which wires the negative button to listener.cancel and the
 * positive button to listener.submit. They differ only in whether the dialog can be dismissed
 * without pressing a button.
 */
package com.zenratro.minman.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Two-button message dialogs.
 */
public class DialogUtils {

    public interface DialogClickListener {
        /**
         * The confirm button.
         */
        void submit();

        /**
         * The cancel button.
         */
        void cancel();
    }

    public static void showMyDialog(Context context, String message, String cancelText, String confirmText,
                                    DialogClickListener listener) {
        // Cancelable by default, so the back key closes it without calling either listener method.
        build(context, message, cancelText, confirmText, listener).show();
    }

    /**
     * For "signed in on another device": it stays until one of its buttons is pressed.
     */
    public static void showLogoutDialog(Context context, String message, String cancelText, String confirmText,
                                        DialogClickListener listener) {
        build(context, message, cancelText, confirmText, listener).setCancelable(false).show();
    }

    private static AlertDialog.Builder build(Context context, String message, String cancelText, String confirmText,
                                             DialogClickListener listener) {
        // listener must not be null, since each button's lambda calls it without a check. Both
        // buttons close the dialog after their call.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, (dialog, which) -> listener.cancel())
                .setPositiveButton(confirmText, (dialog, which) -> listener.submit());
    }
}
