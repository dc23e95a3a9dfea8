package com.zenratro.minman.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenratro.minman.R;
import com.zenratro.minman.activity.ExoPlayerActivity;
import com.zenratro.minman.activity.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.Serializable;
import java.util.List;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.shaper.RoundRectImageShaper;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

/**
 * 图片的工具类
 */

public class ImageUtils {


    // 进入相册 选择单个视频
    public static void selectVideo(Activity activity) {
        // Single-video picker with no camera button, limited to 600-second videos. The result
        // arrives in onActivityResult under request code 168.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.7f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(200)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .videoMaxSecond(600)
                .forResult(168);//结果回调onActivityResult code
    }

    //选择图片
    public static void selectImage(Activity activity, int maxSelectNum, List<LocalMedia> selectList) {
        // Multi-image picker capped at maxSelectNum items, with selectList shown as already chosen. It
        // shares request code 188 with both single-image pickers, so the code alone cannot tell
        // them apart.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.7f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .compress(true)// 是否压缩
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(200)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188);//结果回调onActivityResult code
    }

    //选择头像图片
    public static void selectHeadImage(Activity activity) {
        // Avatar picker with a square crop under a circular dim layer. The frame and grid are
        // hidden to match the circle. The result comes back under request code 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.7f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .circleDimmedLayer(true)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形截图时设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形截图时设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(200)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }


    // 选择单张图片
    public static void selectImage(Activity activity) {
        // Same options as the avatar picker, but with cropping and the circular layer turned off.
        // The result also comes back under code 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.7f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .circleDimmedLayer(false)
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形截图时设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形截图时设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(200)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 开启PictureSelector 预览
     */
    public static void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        // Skips fast repeated taps so only one preview opens. context must be an Activity,
        // because the transition call casts it.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(context, PictureExternalPreviewActivity.class);
            // The cast needs medias to be a Serializable list; any other List type throws
            // ClassCastException.
            intent.putExtra("previewSelectList", (Serializable) medias);
            intent.putExtra("position", position);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.a5, 0);
        }
    }

    //预览图片
    public static void previewPicture(Context context, List<String> urls, int position) {
        // A null or empty list shows nothing.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        String[] imageUrls = urls.toArray(new String[urls.size()]);
        new Diooto(context)
                .indicatorVisibility(View.GONE)
                .urls(imageUrls)//设置图片URL
                .type(DiootoConfig.PHOTO)
                .immersive(true)
                .position(position)
                .loadPhotoBeforeShowBigImage((view, position1) -> {
                    // position1 is the page index Diooto asks for, which lines up with imageUrls
                    // because that array keeps the list order.
                    loadImage(context, imageUrls[position1], view);
                })
                .start();
    }


    public static void previewVideo(Context context, String path) {
        ExoPlayerActivity.startPlayer(context, path);
    }


    /**
     * Load image from one URL to ImageView.
     */
    public static void loadImage(Context context, String url, SketchImageView imageView) {
        // Shows colour f2 while loading and ic_error if loading fails.
        Sketch.with(context).display(url, imageView)
                .loadingImage(R.color.f2)
                .errorImage(R.mipmap.ic_error)
                .commit();
    }

    public static void loadImageRound(Context context, String url, SketchImageView imageView) {
        // The default corner radius is 5 dp, converted to pixels for the device.
        loadImageRound(context, url, imageView, DisplayUtils.dp2px(5.0F));
    }


    /**
     * roundRect is the corner radius in pixels.
     */
    public static void loadImageRound(Context context, String url, SketchImageView imageView, int roundRect) {
        Sketch.with(context).display(url, imageView)
                .loadingImage(R.color.f2)
                .errorImage(R.mipmap.ic_error)
                .shaper(new RoundRectImageShaper(roundRect))
                .commit();
    }
}
