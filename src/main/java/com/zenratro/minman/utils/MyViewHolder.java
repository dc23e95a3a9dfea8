/*
 * Caches child-view lookups in a SparseArray stored as the parent view's tag. This way repeated
 * findViewById calls for the same id hit the cache, which suits adapter item views.
 */
package com.zenratro.minman.utils;

import android.util.SparseArray;
import android.view.View;

public class MyViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view,int id) {
        // The view's tag must be unset or already this SparseArray; any other tag object makes
        // this cast throw.
        SparseArray<View> viewSparseArray = (SparseArray<View>) view.getTag();
        if (viewSparseArray == null){
            viewSparseArray = new SparseArray<>();
            view.setTag(viewSparseArray);
        }
        View childView = viewSparseArray.get(id);
        if (childView == null) {
            // A null result is cached too, but a cached null fails the check above, so that id is
            // searched again on every call.
            childView = view.findViewById(id);
            viewSparseArray.put(id, childView);
        }
        return (T) childView;
    }
}
