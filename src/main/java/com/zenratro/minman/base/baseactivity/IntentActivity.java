/*
 * Static helpers that start a page and apply AnimUtil's slide-in right after it, optionally
 * finishing the caller.
 */
package com.zenratro.minman.base.baseactivity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens pages with the slide-in transition; finishCurrent also closes the calling page (the
 * callers of startActivityForResult all pass false, as they wait for the result).
 */
public class IntentActivity {

    public static void intent(Activity activity, Class<?> cls, boolean finishCurrent) {
        intentBase(activity, new Intent(activity, cls), finishCurrent);
    }

    public static void intentBase(Activity activity, Intent intent, boolean finishCurrent) {
        activity.startActivity(intent);
        AnimUtil.intentSlidIn(activity);
        // With finishCurrent true the caller is closed after the start, so Back from the new page
        // skips it.
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean finishCurrent) {
        activity.startActivityForResult(intent, requestCode);
        AnimUtil.intentSlidIn(activity);
    }
}
