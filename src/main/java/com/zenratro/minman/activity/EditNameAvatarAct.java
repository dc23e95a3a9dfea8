/*
 * Lets a user pick a nickname and an optional avatar, sends them to the server and then moves to
 * the home screen. A tap on the enter button first asks the server whether the name is taken, and
 * only a free name goes on to the profile-edit request. Picking an avatar opens the image
 * selector, shows the chosen image in the circle view and uploads it. The remote path of the
 * finished upload is kept in mPicPath, which is the state shared between the upload and the edit
 * request. The back key is swallowed, so the user leaves only through the skip link or a
 * successful save.
 */
package com.zenratro.minman.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.statusbar.QMUIStatusBarHelper;
import com.zenratro.minman.base.statusbar.StatusBarCompat;
import com.zenratro.minman.global.Constants;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ImageUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.ScreenUtils;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.utils.uploadimage.IUpLoadCallback;
import com.zenratro.minman.utils.uploadimage.UpLoadImage;
import com.zenratro.minman.view.RTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 编辑昵称和头像的activity
 */
public class EditNameAvatarAct extends BaseActivity {

    @BindView(R.id.tv_jump)
    TextView mTvJump;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.edt_nick)
    EditText mEdtNick;
    @BindView(R.id.tv_enter)
    RTextView mTvEnter;
    @BindView(R.id.tv_exist)
    TextView mTvExist;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    /**
     * Remote avatar path that editUserInfo sends and caches. It keeps its initial value until an
     * upload succeeds, and each later successful upload replaces it.
     */
    private String mPicPath = "";


    @Override
    protected void initData() {
        // Lollipop and later get a light status bar with light-mode status icons; older versions
        // only get a darker grey colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFEDEDED"));
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#BFBFBF"));
        }
        setSwipeBackEnable(false);
        mTvTitle.setText("昵称&头像");
        // The enter button starts in its greyed look because the nickname box is empty at first.
        mTvEnter.setBackgroundColorNormal(Color.parseColor("#999999"));
        mEdtNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the button colour in step with the box: grey while the box is empty, dark
                // once it holds any text. Any edit also hides the "name exists" hint, because that
                // hint applied to the previous text.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvEnter.setBackgroundColorNormal(Color.parseColor("#999999"));
                } else {
                    mTvEnter.setBackgroundColorNormal(Color.parseColor("#1a1a1a"));
                }

                mTvExist.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs on every layout pass to judge whether the soft keyboard is up, so the form can stay
        // visible above it.
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    Rect r = new Rect();
                    //获取当前界面可视部分
                    EditNameAvatarAct.this.getWindow().getDecorView()
                            .getWindowVisibleDisplayFrame(r);
                    //获取屏幕的高度
                    int screenHeight = ScreenUtils.getScreenHeight(AppUtils.getContext());
                    //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数

                    //计算出键盘弹出高度
                    int keyboardHeight = screenHeight - r.bottom;
                    // Example: on a 2000-pixel screen whose visible frame ends at 1200, the height
                    // is 800, which is above 2000/5 = 400, so the view scrolls to the bottom. With
                    // no keyboard the frame reaches about 2000, the height is near 0, and the view
                    // scrolls back to the top.
                    if (Math.abs(keyboardHeight) > screenHeight / 5) {
                        //长度大于屏幕五分之一 则键盘弹出
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    } else {
                        //没有撑起键盘
                        scrollView.fullScroll(View.FOCUS_UP);
                    }
                });
    }


    @OnClick({R.id.tv_jump, R.id.iv_avatar, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                IntentActivity.intent(this, HomeActivity.class, true);
                break;
            case R.id.iv_avatar:
                // The keyboard is closed first so that it does not stay over the image picker.
                closeSoftKeyInput();
                ImageUtils.selectImage(this);
                break;
            case R.id.tv_enter:
                // Whitespace is trimmed, so a nickname made only of spaces counts as empty.
                String userName = mEdtNick.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast("请添加你的个性昵称吧");
                } else {
                    //调取服务器查询
                    isUserNameExist(userName);
                }
                break;
        }
    }

    /**
     * 请求接口判断用户昵称是否存在
     *
     * @param userName 用户昵称
     */
    private void isUserNameExist(String userName) {
        // When the name is free, the progress shown here stays up across both requests. It is
        // hidden only on a taken name, an edit error or a network failure.
        showProgress(true);
        RetrofitCreateHelper.createApi()
                .isUserNameExist(userName)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> t, boolean isSuccess) throws Exception {
                        // For this call a successful response means the name is already in use.
                        // Success therefore shows the hint and stops, and only an unsuccessful
                        // response goes on to save.
                        if (isSuccess) {
                            showProgress(false);
                            mTvExist.setVisibility(View.VISIBLE);
                            ToastUtils.showToast("昵称已存在，请重新设置");
                        } else {
                            mTvExist.setVisibility(View.INVISIBLE);
                            editUserInfo(userName);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        showProgress(false);
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    /**
     * 编辑用户信息，昵称和头像
     *
     * @param userName 用户昵称
     */
    private void editUserInfo(final String userName) {
        // Sends the user id and key with the trimmed nickname and mPicPath, which holds whatever
        // the last finished upload set.
        RetrofitCreateHelper.createApi()
                .userInfoEdit(AppUtils.getUserId(), AppUtils.getUserKey(), userName, mPicPath)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> t, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            // The locally cached user is updated only when one exists, so later
                            // screens read the new name and avatar without another request. The
                            // navigation runs in either case.
                            UserLoginBean user = SpUtils.getUser();
                            if (user != null) {
                                user.setPicPath(mPicPath);
                                user.setUserName(userName);
                                SpUtils.saveUser(user);
                            }
                            //在登录页面编辑昵称和头像就直接去首页
                            IntentActivity.intent(EditNameAvatarAct.this, HomeActivity.class, true);
                        } else {
                            // A rejected edit shows the server's own message and leaves the user
                            // on this screen to try again.
                            showProgress(false);
                            ToastUtils.showToast(t.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        showProgress(false);
                        ToastUtils.showToast("网络异常");
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code are handled here; any other result only reaches the
        // superclass.
        if (requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used, and its compressed copy rather than the
            // original is shown and uploaded.
            if (!selectList.isEmpty()) {
                LogUtil.e(selectList.get(0).getPictureType());
                //第一张图片的压缩路径
                String compressPath = selectList.get(0).getCompressPath();
                // The upload name is the current time in milliseconds plus the local file's
                // extension. For a time of 123 and a path ending in "a.jpg", the name becomes
                // "123.jpg".
                String imageName = System.currentTimeMillis() + compressPath.substring(compressPath.lastIndexOf("."));
                LogUtil.e("本地路径" + compressPath);
                //展示图片
                DisplayUtils.displayImage(this, compressPath, mIvAvatar);
                //上传图片
                upLoadImage(compressPath, imageName);
            }
        }
    }

    /**
     * 上传图片
     *
     * @param localPath 本地文件名字
     * @param imageName 服务器显示名字
     */
    private void upLoadImage(String localPath, String imageName) {
        // Progress stays visible until the upload callback reports success or failure.
        showProgress(true);
        UpLoadImage.newInstance(this).upLoadFile(imageName, localPath, new IUpLoadCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtil.e(request.getUploadFilePath() + "上传成功");

                //接口地址
                mPicPath = Constants.IMAGE_PATH + AppUtils.getUpLoadPath() + imageName;

                LogUtil.e("服务器地址" + mPicPath);

                showProgress(false);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure hides progress, logs and tells the user.
                showProgress(false);
                LogUtil.e(request.getUploadFilePath() + "上传失败");
                // The toast is posted with runOnUiThread so that it shows on the main thread,
                // whichever thread delivers the callback.
                runOnUiThread(() -> ToastUtils.showToast("头像上传失败"));
            }

            @Override
            public void progress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 关闭键盘
     */
    private void closeSoftKeyInput() {
        // Hides the keyboard only when the input method reports itself active and some view holds
        // focus, because that view's window token is needed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //输入法打开的状态
        boolean isOpen = imm.isActive();
        if (isOpen) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so this screen cannot be dismissed with it; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else
            return super.onKeyDown(keyCode, event);
        // 继续原本的Down事件
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page's start and end to the analytics agent so that it can time the visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_edt_name_avatar;
    }
}
