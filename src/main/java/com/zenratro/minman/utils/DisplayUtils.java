/*
 * Every loader binds Glide to the given context, so a request follows that context's lifecycle.
 * The variants differ only in the options applied before into, and dp2px supplies the corner
 * radius in pixels.
 */
package com.zenratro.minman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenratro.minman.R;

/**
 * Image loading through Glide, and dp/px sizes.
 */
public class DisplayUtils {

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * radius is the corner radius in dp; 0 loads the image unrounded.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int radius) {
        if (radius == 0) {
            displayImage(context, url, imageView);
        } else {
            // The radius goes through dp2px: 8 dp on a density-3 screen gives 24.5, cast to 24 px.
            Glide.with(context).load(url)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp2px(radius))))
                    .into(imageView);
        }
    }

    /**
     * Avatars: the targets are often CircleImageView, which cannot draw Glide's cross-fade, so no
     * animation.
     */
    public static void displayHeadImg(Context context, String url, ImageView imageView) {
        // dontAnimate together with the default avatar as both placeholder and error image means
        // the view shows the default until a real avatar arrives, with no transition.
        Glide.with(context).load(url).apply(new RequestOptions().dontAnimate()
                .placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default)).into(imageView);
    }

    public static void displayBannerImage(Context context, String url, ImageView imageView) {
        displayCommonImg(context, url, imageView);
    }

    public static void displayCommonImg(Context context, String url, ImageView imageView) {
        // centerCrop fills the whole view and cuts off whatever overflows.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px. It uses the system density, not the activity's.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Height of the status bar in px, 0 when the system does not name it.
     */
    public static int getStateHeightPixels(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
