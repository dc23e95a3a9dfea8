/*
 * Hides the vertical scrollbar of a side navigation drawer's menu list, ignoring a null view.
 */
package com.zenratro.minman.utils;

import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;

public class NavigationUtils {
    //去掉侧滑菜单的滚动条
    public static void disableNavigationViewScrollbars(NavigationView navigationView) {
        if (navigationView != null) {
            // Relies on the drawer's first child being its menu list; a different child type makes
            // the cast throw.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }
}
