/*
 * Focusable popup of wrap-content size that closes on an outside touch. Its background is
 * transparent, so only the content's own drawing shows. showOnAnchor measures the content and
 * turns the two position codes into drop-down offsets from the anchor.
 */
package com.zenratro.minman.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The delete popup for one's own post. The caller builds the content (popup_del with its del
 * button) and dismisses the popup when del is tapped. MyPopWindow shows its reasons the same way.
 */
public class MyDelPopWindow extends PopupWindow {

    public MyDelPopWindow(Activity activity, View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background drawable is what lets outside touches dismiss a PopupWindow on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Places the popup against anchor. vertPos: 0 centred on it, 2 below it; horizPos: 1 left of
     * it, 4 right edges aligned (the positions the callers use). fitInScreen false lets it reach
     * past the screen edge.
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        // Measured first because the content has no size before it is shown, and both offsets need
        // it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: anchor 100 px wide, content 60 px. Code 1 gives -60, putting the content's
        // right edge at the anchor's left; 4 gives 40.
        int xOff = horizPos == 1 ? -content.getMeasuredWidth() : anchor.getWidth() - content.getMeasuredWidth();
        // Offsets count from the anchor's bottom. For a 40 px anchor and 80 px content, code 0
        // gives -60, centring the content on the anchor.
        int yOff = vertPos == 0 ? -(anchor.getHeight() + content.getMeasuredHeight()) / 2 : 0;
        showAsDropDown(anchor, xOff, yOff);
    }
}
