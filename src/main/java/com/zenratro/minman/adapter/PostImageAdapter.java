/*
 * Fills the grid cells of a post's images, loading each picture and opening a preview of every
 * image on tap. The constructor records each url and the total count from the list it receives.
 * The caller may show fewer, as PostAdapter does with nine, and the ninth cell then shows how many
 * images are hidden.
 */
package com.zenratro.minman.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenratro.minman.R;
import com.zenratro.minman.model.ImageInfoBean;
import com.zenratro.minman.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

public class PostImageAdapter extends BaseQuickAdapter<ImageInfoBean, BaseViewHolder> {

    private List<String> imageList = new ArrayList<>();
    private int imageCount;

    public PostImageAdapter(List<ImageInfoBean> data) {
        super(R.layout.item_post_image);
        for (ImageInfoBean imageInfoBean : data) {
            imageList.add(imageInfoBean.getPic());
        }
        this.imageCount = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfoBean item) {
        SketchImageView imageView = helper.getView(R.id.image);
        ImageUtils.loadImage(mContext, item.getPic(), imageView);
        // Position 8 is the ninth cell. With more than nine images it shows the hidden count; for
        // example, 12 images display "+3".
        if (helper.getAdapterPosition() == 8) {
            if (imageCount > 9) {
                helper.setGone(R.id.image_count, true);
                helper.setText(R.id.image_count, "+" + (imageCount - 9));
            } else {
                helper.setGone(R.id.image_count, false);
            }
        } else {
            helper.setGone(R.id.image_count, false);
        }
        //设置每个item的点击事件，预览全部图片
        imageView.setOnClickListener(v -> {
            // The position is read at click time and used as the start index into the full url
            // list.
            ImageUtils.previewPicture(mContext, imageList, helper.getAdapterPosition());
        });
    }
}
