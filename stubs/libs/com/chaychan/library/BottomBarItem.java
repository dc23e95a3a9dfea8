// Stand-in for BottomBarLayout (com.chaychan.library.BottomBarItem): one tab of the bottom bar, a
// text with its icon (e.g. android:drawableTop) whose selector follows the selected state.

package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain TextView here, while the library's item is a LinearLayout holding an icon and a text.
 */
public class BottomBarItem extends TextView {

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
