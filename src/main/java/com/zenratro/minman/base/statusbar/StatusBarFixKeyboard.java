/*
 * Keeps a view's height equal to the bottom edge of the window's visible frame, so the content
 * shrinks when the soft keyboard covers part of the window. assistActivity builds an instance
 * whose global layout listener calls possiblyResizeChildOfContent on every layout pass. That
 * method reads computeUsableHeight and writes the layout params and requests a layout only when
 * the value changed since the last pass.
 */
package com.zenratro.minman.base.statusbar;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Resizes the given view to the visible window area whenever the layout changes,
 * e.g. when the soft keyboard is shown or hidden.
 */

public class StatusBarFixKeyboard {
    /**
     * Last height applied; starts at 0, so the first pass with a nonzero frame bottom always
     * resizes.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;
    private View mChildOfContent;

    private StatusBarFixKeyboard(View child) {
        if (child != null) {
            mChildOfContent = child;
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    public static void assistActivity(View view) {
        // The instance is kept alive only by the listener registered on the view; a null view
        // registers nothing.
        new StatusBarFixKeyboard(view);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
