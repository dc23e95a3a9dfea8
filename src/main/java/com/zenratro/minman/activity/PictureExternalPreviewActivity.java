/*
 * Reads the picture list and the start index from the intent. A ViewPager adapter builds one
 * zoomable SketchImageView per page on demand and removes it again when the pager drops it. The
 * page listener and the first title update share images and mTitle to keep the counter right.
 */
package com.zenratro.minman.activity;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.utils.ImageUtils;

import java.util.List;

import me.panpf.sketch.SketchImageView;

/**
 * Full-screen, zoomable view of the pictures ImageUtils.externalPicturePreview sends
 * ("previewSelectList", opened at "position"), swiped one by one under a "n/total" title. A tap on
 * a picture or on back closes it.
 */
public class PictureExternalPreviewActivity extends BaseActivity {

    private List<LocalMedia> images;
    private TextView mTitle;

    @Override
    protected int setLayout() {
        return R.layout.activity_picture_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        images = (List<LocalMedia>) getIntent().getSerializableExtra("previewSelectList");
        int position = getIntent().getIntExtra("position", 0);
        mTitle = findViewById(R.id.picture_title);
        findViewById(R.id.left_back).setOnClickListener(v -> finish());
        ViewPager pager = findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so comparing identity
                // is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                SketchImageView image = new SketchImageView(container.getContext());
                image.setZoomEnabled(true);
                image.setOnClickListener(v -> finish());
                // Each page loads its own picture only when the pager asks for it; pages the pager
                // discards are removed in destroyItem and rebuilt when they come back.
                ImageUtils.loadImage(container.getContext(), images.get(index).getPath(), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Pager indexes start at 0, so the title adds one: index 0 of 4 shows "1/4".
                mTitle.setText((index + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(position);
        // setCurrentItem reports no page change when position is already 0, so the first title is
        // set here as well; position 2 of 5 reads "3/5".
        mTitle.setText((position + 1) + "/" + images.size());
    }
}
