/*
 * Untitled dialog inflated from dialog_loading on a transparent window, so only the layout's own
 * drawing shows. Back and outside taps do not close it, and setLoadText changes its message at any
 * time.
 */
package com.zenratro.minman.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.zenratro.minman.R;

/**
 * A spinner with one line of text, shown while uploads and publishing run. The code that shows it
 * also dismisses it, so the user cannot cancel it.
 */
public class LoadingDialog extends Dialog {

    private TextView mTvLoadText;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        // Looked up after setContentView, which has to come first for the view to be found.
        mTvLoadText = findViewById(R.id.tv_load_text);
    }

    public void setLoadText(String text) {
        mTvLoadText.setText(text);
    }
}
