/*
 * Contract for setting the colour of a window's status bar.
 */
package com.zenratro.minman.base.statusbar;

import android.support.annotation.ColorInt;
import android.view.Window;

interface IStatusBar {

    void setStatusBarColor(Window window, @ColorInt int color);

}
