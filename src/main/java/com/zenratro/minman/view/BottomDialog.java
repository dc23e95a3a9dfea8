/*
 * Dialog styled as a bottom sheet: no title, white background, pinned to the bottom edge at full
 * width and content height, and animated with the platform input-method slide.
 */
package com.zenratro.minman.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that sits at the bottom of the screen across its full width and slides up from the
 * bottom. The caller gives the content with setContentView.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // Has to run before any content is set, because window features cannot be requested once
        // the decor exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT height lets the sheet grow with whatever content the caller sets later.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }
}
