/*
 * Runs the splash screen. It reads share or push parameters from the launch URI, asks for phone
 * and storage permissions, sets push options and deletes an old downloaded installer. Routing
 * waits for the permission stream: once the READ_EXTERNAL_STORAGE result arrives, a ShareType
 * leads to HomeActivity with the article id. A PushType goes through getPushData, and otherwise
 * initCountDown waits a second before choosing HomeActivity or LoginActivity. On every route, a
 * user without both a saved user and a user id is sent to LoginActivity.
 */
package com.zenratro.minman.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.StringUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FlashActivity extends BaseActivity {
    private static final String TAG = "RxPermission";
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    /**
     * Start value of the countdown; the number shown is mTime minus the tick index.
     */
    private int mTime = 1;
    /**
     * Non-null only when the activity was opened through a URI. mShareType and mPushType are read
     * from it and stay null otherwise.
     */
    private Uri mUriData;
    private String mShareType, mPushType;
    private boolean mIsCancle;

    @Override
    protected int setLayout() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initData() {
        // Lays the splash out full screen with the status and navigation bars hidden; the
        // immersive flag means a user swipe is needed to bring them back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setSwipeBackEnable(false);
        mUriData = getIntent().getData();
        if (mUriData != null) {
            LogUtil.e(mUriData.toString());
            mShareType = mUriData.getQueryParameter("ShareType");
            LogUtil.e("打开的地址" + mUriData.toString());
            LogUtil.e("pushdata = " + mUriData.getQueryParameter("ShareType"));
            mPushType = mUriData.getQueryParameter("PushType");
        }
        requestPermissions();
        initPush();
        File destDir;
        // 删除已下载的安装包
        destDir = new File(Environment.getExternalStorageDirectory(), "download");

        // The name comes from the app_name string, so renaming the app changes which file is
        // removed. The exists check skips the delete when nothing was downloaded.
        String finalPath = destDir + "/" + getString(R.string.app_name) + ".apk";
        File downFile = new File(finalPath);
        if (downFile.exists()) {
            downFile.delete();
        }
    }

    /**
     * 信鸽推送配置
     */
    private void initPush() {
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEach emits one result per requested permission, so the warning toast can appear
        // once for each refused permission.
        RxPermissions rxPermission = new RxPermissions(FlashActivity.this);
        rxPermission
                .requestEach(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        ToastUtils.showToast("App未能获取全部需要的相关权限，部分功能可能不能正常使用.");
                    }
                    // Routing is tied to the READ_EXTERNAL_STORAGE result, granted or not, so
                    // navigation starts once and only after that permission has been answered.
                    if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        if (!TextUtils.isEmpty(mShareType)) {
                            // A share link for a logged-in user opens HomeActivity with ShareType
                            // and ArticleId extras, which HomeActivity's intentJump turns into
                            // opening that post.
                            if (SpUtils.getUser() != null && !TextUtils.isEmpty(AppUtils.getUserId())) {
                                Intent intent = new Intent(FlashActivity.this, HomeActivity.class);
                                intent.putExtra("ShareType", mShareType);
                                intent.putExtra("ArticleId", mUriData.getQueryParameter("ArticleId"));
                                IntentActivity.intentBase(FlashActivity.this, intent, true);
                            } else {
                                IntentActivity.intent(FlashActivity.this, LoginActivity.class, true);
                            }
                        } else if (!TextUtils.isEmpty(mPushType)) {
                            getPushData();
                        } else {
                            initCountDown();
                        }
                    }
                });
    }

    private void start() {
        startActivity(new Intent(FlashActivity.this, HomeActivity.class));
        finish();
    }

    private void initCountDown() {
        // Emits a single tick after one second. take(1) stops after index 0, so the text shows 1 -
        // 0 = 1, and onComplete then picks the next screen.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(1)
                .map(aLong -> mTime - aLong)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long s) {
                        String time = String.valueOf(s);
                        // The view field can already be null if the bindings were cleared before
                        // the delayed tick arrives.
                        if (tvCountDown != null) {
                            tvCountDown.setText(StringUtils.isEmpty(time) ? "" : time);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Being logged in means both a saved user and a non-empty user id; if
                        // either is missing, the user goes to LoginActivity.
                        if (SpUtils.getUser() != null && !TextUtils.isEmpty(AppUtils.getUserId())) {
                            IntentActivity.intent(FlashActivity.this, HomeActivity.class, true);
                        } else {
                            IntentActivity.intent(FlashActivity.this, LoginActivity.class, true);
                        }
                    }
                });
    }

    /**
     * Only reached with a non-empty mPushType, which is set only when mUriData is non-null, so
     * mUriData is present here.
     */
    private void getPushData() {
        if (SpUtils.getUser() != null && !TextUtils.isEmpty(AppUtils.getUserId())) {
            Intent intent = new Intent(FlashActivity.this, HomeActivity.class);
            intent.putExtra("PushType", mPushType);
            if (mPushType.equals("1")) {
            } else if (mPushType.equals("2")) {
                // For PushType 2, the MessagePara query value is passed on under ArticleId, the
                // extra HomeActivity opens as a post.
                intent.putExtra("ArticleId", mUriData.getQueryParameter("MessagePara"));
            }
            IntentActivity.intentBase(FlashActivity.this, intent, true);
        } else {
            IntentActivity.intent(FlashActivity.this, LoginActivity.class, true);
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, is consumed, so the splash cannot be left by key presses while
        // routing is pending.
        return true;
    }
}
