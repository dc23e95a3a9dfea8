// Stand-in for Diooto (net.moyokoo.diooto.Diooto): a full-screen image viewer, one page per URL,
// whose images the caller loads into each page's SketchImageView.

package net.moyokoo.diooto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.panpf.sketch.SketchImageView;

public class Diooto {

    public interface OnLoadPhotoBeforeShowBigImageListener {
        void loadView(SketchImageView view, int position);
    }

    private final Context context;
    private int indicatorVisibility = View.VISIBLE;
    private String[] urls;
    private boolean immersive;
    private int position;
    private OnLoadPhotoBeforeShowBigImageListener listener;

    public Diooto(Context context) {
        this.context = context;
    }

    public Diooto indicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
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
     * Opens at the given position; a tap on a photo closes the viewer. The indicator reads
     * "page/count".
     */
    public void start() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (immersive) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(indicatorVisibility);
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
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                indicator.setText((page + 1) + "/" + urls.length);
            }
        });
        pager.setCurrentItem(position);
        indicator.setText((position + 1) + "/" + urls.length);
        root.addView(pager, -1, -1);
        root.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        dialog.show();
    }
}
