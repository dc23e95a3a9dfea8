/*
 * Composes and publishes a post or a question in a game area. Intent extras choose the post type
 * and any preset area, and a game-area list is fetched for the area picker. A picked image is
 * uploaded to OSS at once and inserted into the rich-text editor. A picked video is inserted with
 * its local path and is only uploaded when the user publishes. Publishing checks the input and
 * turns the editor into HTML. It then uploads any videos one by one, swaps their local src values
 * for the remote URLs and sends everything through release; an mGameAreaId of 0 means no area and
 * blocks publishing.
 */
package com.zenratro.minman.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenratro.minman.R;
import com.zenratro.minman.adapter.BottomSelectGameAreaAdapter;
import com.zenratro.minman.base.baseactivity.AnimUtil;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.global.Constants;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.GameAreaBean;
import com.zenratro.minman.model.VideoInfoBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DialogUtils;
import com.zenratro.minman.utils.HttpUtils;
import com.zenratro.minman.utils.ImageUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.StringUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.utils.uploadimage.IUpLoadCallback;
import com.zenratro.minman.utils.uploadimage.UpLoadImage;
import com.zenratro.minman.view.BottomDialog;
import com.zenratro.minman.view.richtext.RichTextEditor;
import com.zenratro.minman.view.richtext.RichTextUtil;
import com.zenratro.minman.widgets.LoadingDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * description 发布帖子
 */
public class PublishPostAct extends ToolBarActivity {

    @BindView(R.id.tv_area)
    TextView mTvArea;//选择游戏专区
    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.et_new_content)
    RichTextEditor mEtNewContent;
    @BindView(R.id.tv_add_pic)
    TextView mTvAddPic;//插入图片按钮
    @BindView(R.id.tv_add_video)
    TextView mTvAddVideo;//插入视频按钮
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Shown for a single image upload and for the whole publish flow; each success, failure or
     * retry-prompt path dismisses it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds the local path of the latest picked image or video; the insert callbacks read this
     * field when they run.
     */
    private String mLocalPath;
    //图片地址
    private String mPicPath;
    //游戏专区id
    private int mGameAreaId;

    private String gameName;//游戏名称
    private int type;//帖子类型 1 普通帖子，其他 提问帖子

    /**
     * Rebuilt from the video tags of the content on each publish attempt; its size is the count
     * uploadVideo waits to reach.
     */
    private List<String> videoList;//待上传的视频
    /**
     * Filled in upload order with full remote URLs; setVideoData pairs its i-th entry with the
     * i-th video tag, and getVideoInfo turns it into JSON.
     */
    private List<String> videoPathList;//上传到oss的视频
    /**
     * Null until getGameArea succeeds, then handed as-is to the bottom-sheet adapter.
     */
    private List mGameAreaList;//游戏专区列表

    /**
     * 打开界面
     */
    public static void open(Context context, String gameName, int areaId, int type) {
        // These extra keys must match the ones read in initData.
        Intent intent = new Intent(context, PublishPostAct.class);
        intent.putExtra("GameName", gameName);
        intent.putExtra("AreaId", areaId);
        intent.putExtra("Type", type);
        // The context is cast to Activity, so a non-Activity context fails here with a
        // ClassCastException.
        IntentActivity.intentBase((Activity) context, intent, false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_publish_post;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing Type defaults to 1, a normal post; a missing AreaId defaults to 0, no area.
        gameName = getIntent().getStringExtra("GameName");
        mGameAreaId = getIntent().getIntExtra("AreaId", 0);
        type = getIntent().getIntExtra("Type", 1);
        if (type == 1) {
            mTitle.setText("发帖");
            mTvAddVideo.setVisibility(View.VISIBLE);
            mEdtTitle.setHint("点击输入标题");
            mEtNewContent.setRtTextInitHint("提问题，吐槽，话题，尽情发挥吧...");
        } else {
            mTitle.setText("提问题");
            mTvAddVideo.setVisibility(View.GONE);
            mEdtTitle.setHint("点击输入你的问题");
            mEtNewContent.setRtTextInitHint("对问题进行补充描述，可以让回答者更好的解答哦");
        }
        // A preset area counts only if both the id is non-zero and the name is non-empty; for
        // example AreaId 5 with an empty name is reset to 0, so the user must pick one.
        if (mGameAreaId == 0 || TextUtils.isEmpty(gameName)) {
            mTvArea.setText("选择游戏专区");
            mGameAreaId = 0;
        } else {
            mTvArea.setText(gameName);
        }
        mTvRight.setText("发布");
        loadingDialog = new LoadingDialog(this);
        // Rebuilds the editor HTML and takes the list RichTextUtil returns from it; each entry
        // becomes a LocalMedia, and the tapped path's index in that list is where the preview
        // starts.
        mEtNewContent.setOnRtImageClickListener(imagePath -> {
            List<String> listForContent = RichTextUtil.getTextFromHtml(getEditData(), true);
            int position = listForContent.indexOf(imagePath);
            List<LocalMedia> images = new ArrayList<>();
            LocalMedia uriMedia;
            for (String media : listForContent) {
                uriMedia = new LocalMedia();
                uriMedia.setPath(media);
                images.add(uriMedia);
            }
            ImageUtils.externalPicturePreview(this, position, images);
        });
        // The area list request runs as soon as the screen is set up, so it is usually ready
        // before the first tap on the area label.
        getGameArea();
        openSoftKeyInput();
    }

    private void getGameArea() {
        RetrofitCreateHelper.createApi()
                .gameArea(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<GameAreaBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<GameAreaBean> baseEntity, boolean isSuccess) throws Exception {
                        // On a failed result the list keeps its previous value; the
                        // network-failure path below only shows a toast.
                        if (isSuccess) {
                            // Left null if the request fails or reports no success; a tap on the
                            // area then asks for it again.
                            mGameAreaList = baseEntity.getObjData();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.tv_right, R.id.tv_add_pic, R.id.tv_area, R.id.tv_add_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                closeSoftKeyInput();
                // The re-request is asynchronous, so the sheet shown just after it still gets the
                // current list; a fetched list is seen only on a later tap.
                if (mGameAreaList == null) {
                    getGameArea();
                }
                showSelectPop();
                break;
            case R.id.tv_right:
                // Title, content and area are checked in that order; the first one that fails
                // shows a toast and returns before any upload starts.
                String title = mEdtTitle.getText().toString().trim();
                String content = getEditData();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast("请添加帖子标题，让帖子更引人注目哦~");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请添加帖子内容");
                    return;
                }
                if (mGameAreaId == 0) {
                    ToastUtils.showToast("请选择游戏专区");
                    return;
                }
                // getEditData leaves newlines as they are, so they are turned into <br> here to
                // keep line breaks in the HTML.
                content = content.replaceAll("\n", "<br>");
                LogUtil.e("上传到服务器的数据" + content);
                parseVideo(title, content);
                break;
            case R.id.tv_add_pic:
                closeSoftKeyInput();
                ImageUtils.selectImage(this);
                break;
            case R.id.tv_add_video:
                // Counts the video tags already in the editor HTML; at six or more the picker is
                // not opened.
                Element document = Jsoup.parse(getEditData());
                Elements videoElement = document.getElementsByTag("video");
                if (videoElement.size() >= 6) {
                    ToastUtils.showToast("最多只能上传6个视频");
                } else {
                    closeSoftKeyInput();
                    ImageUtils.selectVideo(this);
                }
                break;
        }
    }

    private void showSelectPop() {
        // A fresh sheet and adapter are built on each tap; picking an item closes the sheet.
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_select_game_area, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        BottomSelectGameAreaAdapter adapter = new BottomSelectGameAreaAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mGameAreaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BottomDialog dialog = new BottomDialog(this);
        dialog.setContentView(contentView, params);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Sets both the id sent when publishing and the label shown, so the screen and the
            // request stay in step.
            mGameAreaId = adapter.getItem(position).getId();
            mTvArea.setText(adapter.getItem(position).getGameRegionName());
            dialog.dismiss();
        });
        dialog.show();
    }

    private void parseVideo(String title, String content) {
        // This dialog stays up until release gets an answer or a video upload fails.
        loadingDialog.show();
        Document document = Jsoup.parse(content);
        //选取video
        Elements videoElement = document.getElementsByTag("video");
        // With no video tags the post goes out at once; otherwise the list is reused and cleared,
        // so entries from an earlier attempt are not counted.
        if (videoElement.isEmpty()) {
            release(title, content);
        } else {
            if (videoList == null) {
                videoList = new ArrayList<>();
            } else {
                videoList.clear();
            }
            for (Element video : videoElement) {
                // Each src is the local path written by getEditData, in document order, which
                // fixes the order of the uploads.
                String videoSrc = video.attr("src");
                videoList.add(videoSrc);
            }
            if (videoList.isEmpty()) {
                release(title, content);
            } else {
                uploadVideo(title, content);
            }
        }
    }

    /**
     * 获取视频内容
     */
    private String getVideoInfo() {
        List<VideoInfoBean> data = new ArrayList<>();
        if (videoPathList != null) {
            for (String videoUrl : videoPathList) {
                // The cover is the same object URL with an OSS video-snapshot processing query
                // appended, so no separate cover file is uploaded.
                String coverUrl = videoUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg";
                data.add(new VideoInfoBean(videoUrl, coverUrl));
            }
        }
        Gson gson = new Gson();
        // With no uploaded videos this yields an empty JSON array.
        return gson.toJson(data);
    }

    /**
     * 上传视频
     */
    private void uploadVideo(String title, String content) {
        // Cleared on each call, so a retry uploads and counts every video again from zero.
        if (videoPathList == null) {
            videoPathList = new ArrayList<>();
        } else {
            videoPathList.clear();
        }
        // concatMap starts the next upload only after the previous one completes, and each runs on
        // the IO scheduler; results therefore arrive in list order, which setVideoData relies on
        // to pair URLs with tags.
        Observable.fromIterable(videoList)
                .concatMap(item ->
                        Observable.create((ObservableOnSubscribe<String>) emitter ->
                                upLoadVideo(item, System.currentTimeMillis() + videoPathList.size() + StringUtils.getUrlType(item), emitter))
                                .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // Builds the full URL from the emitted object name, the same way mPicPath is
                    // built for images.
                    videoPathList.add(Constants.IMAGE_PATH + AppUtils.getUpLoadPath() + item);
                    loadingDialog.setLoadText(getString(R.string.load_number, videoPathList.size(), videoList.size()));
                    LogUtil.e(Constants.IMAGE_PATH + AppUtils.getUpLoadPath() + item);
                    LogUtil.e(videoPathList.size() + "===" + videoList.size());
                    // Publishing goes on only once every video has a URL; an error ends the chain
                    // before this, so a partial set is never sent.
                    if (videoPathList.size() == videoList.size()) {
                        setVideoData(title, content);
                    }
                }, e -> {
                    // Any failed upload ends the whole sequence; choosing to retry calls
                    // uploadVideo again with the same title and content.
                    loadingDialog.dismiss();
                    DialogUtils.showMyDialog(PublishPostAct.this, "视频上传失败，是否重新上传", "取消", "重新上传", new DialogUtils.DialogClickListener() {
                        @Override
                        public void submit() {
                            uploadVideo(title, content);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                });
    }

    /**
     * 上传视频到oss
     */
    private void upLoadVideo(String localPath, String objectName, ObservableEmitter<String> e) {
        UpLoadImage.newInstance(this).upLoadFile(objectName, localPath, new IUpLoadCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // onComplete must follow onNext so that concatMap moves on to the next file.
                e.onNext(objectName);
                e.onComplete();
                LogUtil.e(request.getUploadFilePath() + "上传成功");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //上传失败，客户端异常或服务端异常之一可能为空
                Exception error = clientException != null ? clientException : serviceException;
                e.onError(error);
                LogUtil.e(String.valueOf(error));
            }

            @Override
            public void progress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * Pairs video tags and uploaded URLs by position and rewrites only as many tags as both lists
     * hold; with 3 tags and 2 URLs, the first two get a remote src, a <p> wrapper and spacing, and
     * the third is left as it is.
     */
    private void setVideoData(String title, String content) {
        //Jsoup 解析html
        Document document = Jsoup.parse(content);
        //选取video
        Elements videoElement = document.getElementsByTag("video");
        if (videoElement.size() <= videoPathList.size()) {
            for (int i = 0; i < videoElement.size(); i++) {
                videoElement.get(i).wrap("<p></p>");
                videoElement.get(i).attr("src", videoPathList.get(i));
                videoElement.get(i).attr("style", "margin-top:20px;margin-bottom:20px;");
            }
        } else {
            for (int i = 0; i < videoPathList.size(); i++) {
                videoElement.get(i).wrap("<p></p>");
                videoElement.get(i).attr("src", videoPathList.get(i));
                videoElement.get(i).attr("style", "margin-top:20px;margin-bottom:20px;");
            }
        }
        // Jsoup.parse adds html, head and body wrappers around a fragment, so the whole wrapped
        // document is passed on.
        release(title, document.toString());
    }

    /**
     * 提交
     */
    @SuppressLint("CheckResult")
    private void release(String title, String content) {
        // Image info comes from the editor itself, not from the HTML, and the content is run
        // through HttpUtils.html2String before it is sent.
        String imgAttr = mEtNewContent.getImageInfo();
        content = HttpUtils.html2String(content);
        LogUtil.e("base64:" + content);
        RetrofitCreateHelper.createApi()
                .publishPost(AppUtils.getUserId(), AppUtils.getUserKey(), title, content, imgAttr, mGameAreaId, getVideoInfo(), type)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> baseEntity, boolean isSuccess) throws Exception {
                        loadingDialog.dismiss();
                        if (isSuccess) {
                            ToastUtils.showToast("发布成功,审核通过后其他人可见");
                            // On success the screen closes, posts 1 on RxBus and plays the slide
                            // transition.
                            finish();
                            RxBus.get().send(1);
                            AnimUtil.intentSlidIn(PublishPostAct.this);
                        } else {
                            // On a server rejection its message is shown and the screen stays open
                            // for another try.
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, int code) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtils.showToast("网络异常");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (requestCode == 188) {
            // Only the first selected item is used.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty()) {
                //先获取选择的第一张图片
                LogUtil.e(selectList.get(0).getPictureType());
                String localPath = selectList.get(0).getCompressPath();
                mLocalPath = localPath;
                // The object name is the current millis plus the extension from the last dot; for
                // example /x/a.jpg at 5000 ms gives 5000.jpg.
                String name = System.currentTimeMillis() + localPath.substring(localPath.lastIndexOf("."));
                // The remote URL is fixed before the upload starts, and the editor gets it once
                // the upload succeeds.
                mPicPath = Constants.IMAGE_PATH + AppUtils.getUpLoadPath() + name;
                LogUtil.e(localPath);
                upLoadImage(localPath, name, selectList.get(0).getWidth(), selectList.get(0).getHeight());
            }
        }
        //视频选择结果回调
        if (requestCode == 168) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (!selectList.isEmpty()) {
                LogUtil.e(selectList.get(0).getPictureType());
                String localPath = selectList.get(0).getPath();
                mLocalPath = localPath;
                // If the editor HTML already holds this local path, the video is not inserted
                // twice.
                if (getEditData().contains(mLocalPath)) {
                    ToastUtils.showToast("此视频已被选中");
                } else {
                    // The insert runs in a subscription through RxHelper's transformer, and an
                    // insert error becomes a toast; the video's upload waits until publishing.
                    Observable.just("")
                            .compose(RxHelper.rxSchedulerHelper())
                            .subscribe(s -> {
                                mEtNewContent.insertVideo("", mLocalPath);
                            }, t -> {
                                ToastUtils.showToast("视频插入失败");
                            });
                }
            }
        }
    }

    /**
     * 获取EditText的内容
     */
    private String getEditData() {
        // Editor blocks are turned into HTML in order: text, then img or video tags, one per
        // block.
        List<RichTextEditor.EditData> editList = mEtNewContent.buildEditData();
        StringBuilder content = new StringBuilder();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                // The text is HTML-escaped, and spaces become &nbsp; so the HTML keeps runs of
                // spaces.
                content.append(TextUtils.htmlEncode(itemData.inputStr).replace(" ", "&nbsp;"));
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            } else if (itemData.videoPath != null) {
                // This local src is what parseVideo later collects for upload and what the
                // duplicate check searches for.
                content.append("<video src=\"").append(itemData.videoPath).append("\" controls />");
            }
        }
        return content.toString();
    }

    /**
     * 上传图片到oss
     */
    private void upLoadImage(String localPath, String imageName, int imageWidth, int imageHeight) {
        // Dismissed in both the success and the failure callback.
        loadingDialog.show();
        UpLoadImage.newInstance(this).upLoadFile(imageName, localPath, new IUpLoadCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e(request.getUploadFilePath() + "上传成功");
                LogUtil.e(mPicPath);
                loadingDialog.dismiss();
                // mPicPath and mLocalPath are read from the fields when this callback runs.
                Observable.just(mPicPath)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(s -> {
                            mEtNewContent.insertImage(mPicPath, mLocalPath, imageWidth, imageHeight);
                        }, t -> {
                            ToastUtils.showToast("图片插入失败");
                        });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                loadingDialog.dismiss();
                LogUtil.e(request.getUploadFilePath() + "上传失败");
                // The toast is posted to the main thread with runOnUiThread.
                runOnUiThread(() -> ToastUtils.showToast("图片上传失败"));
            }

            @Override
            public void progress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 打开软键盘
     */
    private void openSoftKeyInput() {
        // 获取InputMethodManager，并显示或隐藏输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open only when the manager reports it as not active, after focusing
        // the editor; findFocus gives the focused view inside the editor.
        if (imm != null && !imm.isActive()) {
            if (mEtNewContent != null) {
                mEtNewContent.requestFocus();
                imm.showSoftInput(this.mEtNewContent.findFocus(),
                        InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftKeyInput() {
        // 获取InputMethodManager，并显示或隐藏输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Hiding needs a window token, so nothing is done when no view has focus.
            if (this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
