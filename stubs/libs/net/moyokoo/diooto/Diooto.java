// Stand-in for Diooto (net.moyokoo.diooto.Diooto): a full-screen image viewer, one page per URL,
// whose images the caller loads into each page's SketchImageView.

package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import me.panpf.sketch.SketchImageView;

public class Diooto {

    public interface OnLoadPhotoBeforeShowBigImageListener {
        void loadView(SketchImageView view, int position);
    }

    private final Context context;
    private String[] urls;
    private boolean immersive;
    private int position;
    private OnLoadPhotoBeforeShowBigImageListener listener;

    public Diooto(Context context) {
        this.context = context;
    }

    /**
     * No page indicator is drawn: the one caller hides it.
     */
    public Diooto indicatorVisibility(int visibility) {
        return this;
    }

    public Diooto urls(String[] urls) {
        this.urls = urls;
        return this;
    }

    /**
     * Photos are the only type this viewer shows.
     */
    public Diooto type(int type) {
        return this;
    }

    public Diooto immersive(boolean immersive) {
        this.immersive = immersive;
        return this;
    }

    public Diooto position(int position) {
        this.position = position;
        return this;
    }

    public Diooto loadPhotoBeforeShowBigImage(OnLoadPhotoBeforeShowBigImageListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Opens at the given position; a tap on a photo closes the viewer.
     */
    public void start() {
        // This stub shows the pages in a full-screen dialog over the calling screen, while Diooto
        // opens its own activity for the viewer.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (immersive) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                SketchImageView imageView = new SketchImageView(context);
                imageView.setOnClickListener(v -> dialog.dismiss());
                container.addView(imageView, -1, -1);
                listener.loadView(imageView, page);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
