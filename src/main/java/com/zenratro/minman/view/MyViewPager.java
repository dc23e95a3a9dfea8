/*
 * A ViewPager that adds nothing. Its only constructor is the two-argument one used when inflating
 * from a layout, so it cannot be built from code with a context alone.
 */
package com.zenratro.minman.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager under the tab strips of ServiceCenterActivity and HomeFragmentNew. It is a plain
 * ViewPager: swiping and the tabs both change the page.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
