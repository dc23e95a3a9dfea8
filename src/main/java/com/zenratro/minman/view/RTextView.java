/*
 * Builds its background once from layout attributes and again each time the normal colour is
 * changed. The background is a StateListDrawable with a disabled fill and a default fill, each a
 * fresh rounded GradientDrawable, so setEnabled switches the colour with no code here.
 */
package com.zenratro.minman.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenratro.minman.R;

/**
 * A TextView drawn on a rounded, filled background whose colour follows its state: normal or
 * disabled. The colours and radius come from the layout (rtv_* attributes); the normal colour can
 * be changed from code.
 */
public class RTextView extends TextView {

    private float mCornerRadius;
    private int mBackgroundColorNormal;
    private int mBackgroundColorUnable;

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        // Already converted to pixels; 0 gives square corners.
        mCornerRadius = a.getDimension(R.styleable.RTextView_rtv_corner_radius, 0);
        // The default 0 is fully transparent, so without the attribute no fill shows.
        mBackgroundColorNormal = a.getColor(R.styleable.RTextView_rtv_background_normal, 0);
        // Disabled falls back to the normal colour when the layout leaves it out.
        mBackgroundColorUnable = a.getColor(R.styleable.RTextView_rtv_background_unable, mBackgroundColorNormal);
        // The TypedArray must be recycled once read and not used after this point.
        a.recycle();
        updateBackground();
    }

    public void setBackgroundColorNormal(@ColorInt int color) {
        mBackgroundColorNormal = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The disabled entry must come first: StateListDrawable takes the first matching entry,
        // and the empty set on the next line matches every state.
        background.addState(new int[]{-android.R.attr.state_enabled}, fill(mBackgroundColorUnable));
        background.addState(new int[]{}, fill(mBackgroundColorNormal));
        setBackground(background);
    }

    /**
     * A new drawable per call, so the two states never share one instance.
     */
    private GradientDrawable fill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(mCornerRadius);
        drawable.setColor(color);
        return drawable;
    }
}
