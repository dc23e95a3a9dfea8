/*
 * Static helpers that read strings, string arrays, drawables, colors, color state lists and pixel
 * dimensions, and inflate layouts. Each one goes through the Context returned by
 * AppUtils.getContext(), so callers do not need a Context of their own.
 */
package com.zenratro.minman.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ResourcesUtils {

    /**
     * Description:根据id获取文字
     *
     * @param resId
     * @return java.lang.String
     */
    public static String getString(int resId) {
        return AppUtils.getContext().getResources().getString(resId);
    }

    /**
     * description : 根据id获取文字数组
     */
    public static String[] getStringArray(int resID) {
        return AppUtils.getContext().getResources().getStringArray(resID);
    }

    /**
     * Description:根据id获取图片
     *
     * @param id
     * @return android.graphics.drawable.Drawable
     */
    public static Drawable getDrawable(int id) {
        return AppUtils.getContext().getResources().getDrawable(id);
    }

    /**
     * Description:根据id获取颜色
     *
     * @param id
     * @return int
     */
    public static int getColor(int id) {
        return AppUtils.getContext().getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return AppUtils.getContext().getResources().getColorStateList(id);
    }

    /**
     * Description:根据id获取尺寸
     *
     * @param id
     * @return int
     */
    public static int getDimen(int id) {
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density, rounding to an int.
        return AppUtils.getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * Description:根据布局id获取视图
     *
     * @param id
     * @return android.view.View
     */
    public static View inflate(int id) {
        // The parent is null, so the root element's layout_ attributes are not turned into
        // LayoutParams until the caller adds the view to a parent.
        return View.inflate(AppUtils.getContext(), id, null);
    }
}
