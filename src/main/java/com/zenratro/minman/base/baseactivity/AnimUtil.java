/*
 * Two overridePendingTransition pairs that mirror each other, so forward and back navigation slide
 * in opposite directions across the same edge.
 */
package com.zenratro.minman.base.baseactivity;

import android.app.Activity;

import com.zenratro.minman.R;

/**
 * Page transitions, called right after startActivity or finish.
 */
public class AnimUtil {

    /**
     * The new page slides in from the right over the old one sliding out to the left.
     */
    public static void intentSlidIn(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The closing page slides out to the right, uncovering the one under it from the left.
     */
    public static void intentSlidOut(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
