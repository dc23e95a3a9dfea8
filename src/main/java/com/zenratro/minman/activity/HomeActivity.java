/*
 * Main screen with a bottom bar that switches between a home fragment and a "my" fragment in one
 * container. Each fragment is created on its first selection and afterwards only shown or hidden.
 * It acts on ShareType and PushType extras from FlashActivity, at creation and through
 * onNewIntent, to open a post or the message list. On creation it registers the user with XG push
 * and calls AppUtils.update, and each onStart reports an app open to the server. On the home tab,
 * leaving takes two back presses within two seconds.
 */
package com.zenratro.minman.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.chaychan.library.BottomBarLayout;
import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.BaseActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.fragment.HomeFragmentNew;
import com.zenratro.minman.fragment.MyFragment;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

public class HomeActivity extends BaseActivity {

    /**
     * Null until tab 0 is first selected; hideFragments and the reselect refresh skip it while
     * null.
     */
    private HomeFragmentNew homeFragment;
    private MyFragment myFragment;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    private Toast toast;
    // When the exit toast was last shown: a text toast has no view whose parent tells it is shown
    // (Toast.getView() is null), so a second back within its 2 s (LENGTH_SHORT) leaves.
    private long toastShown;

    @Override
    protected int setLayout() {
        return R.layout.activity_home;
    }


    @Override
    protected void initData() {
        AppUtils.hideInput(this);
        setSwipeBackEnable(false);
        MobclickAgent.openActivityDurationTrack(false);
        // The listener is registered before setCurrentItem(0) so a selection event for the first
        // tab reaches setTabSelection. Choosing tab 0 again while on it also scrolls the home list
        // to the top and refreshes it.
        bbl.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            setTabSelection(currentPosition);
            LogUtil.e(previousPosition + "---" + currentPosition);
            if (previousPosition == 0 && currentPosition == 0) {
                if (homeFragment != null) {
                    homeFragment.scrollerTopRefresh();
                }
            }
        });
        bbl.setCurrentItem(0);
        // Handles the extras of the starting intent; intents delivered later to this instance
        // arrive through onNewIntent.
        intentJump(getIntent());
        // Registers this device under the current user id as its account; both success and failure
        // are only logged.
        XGPushManager.registerPush(this, AppUtils.getUserId(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogUtil.e("TPush", "注册成功，设备token为：" + data + "---" + flag);

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtil.e("TPush", "注册失败，设备token为：" + msg + "---" + errCode);
            }
        });
        AppUtils.update(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentJump(intent);
    }

    /**
     * 分享与推送跳转逻辑
     */
    private void intentJump(Intent intent) {
        LogUtil.e("首页跳转");
        String shareType = intent.getStringExtra("ShareType");
        String pushType = intent.getStringExtra("PushType");
        // ShareType takes precedence over PushType. With PushType, 1 opens MessageActivity, 2
        // opens the post whose id FlashActivity stored in ArticleId, and other values do nothing.
        if (!TextUtils.isEmpty(shareType)) {
            //跳转到文章详情页面
            PostDetailActivity.openPost(this, intent.getStringExtra("ArticleId"));
        } else if (!TextUtils.isEmpty(pushType)) {
            if (pushType.equals("1")) {
                IntentActivity.intent(HomeActivity.this, MessageActivity.class, false);
            } else if (pushType.equals("2")) {
                PostDetailActivity.openPost(this, intent.getStringExtra("ArticleId"));
            }
        }
    }

    /**
     * 主线布局切换
     */
    private void setTabSelection(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments are hidden first, so only the selected one is visible after the commit;
        // an index other than 0 or 1 leaves both hidden.
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragmentNew();
                    fragmentTransaction.add(R.id.fl_content, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                break;

            case 1:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    fragmentTransaction.add(R.id.fl_content, myFragment);
                } else {
                    fragmentTransaction.show(myFragment);
                }
                break;

            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, where commit() would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 全局隐藏fragment
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on another tab clicks the first bottom item, returning to home instead of
            // leaving.
            if (bbl.getCurrentItem() != 0) {
                bbl.getBottomItem(0).callOnClick();
            } else {
                if (toast == null) {
                    toast = Toast.makeText(getApplicationContext(),
                            "确定退出？", Toast.LENGTH_SHORT);
                    toast.show();
                    toastShown = SystemClock.uptimeMillis();
                } else if (SystemClock.uptimeMillis() - toastShown > 2000) {
                    toast.show();
                    toastShown = SystemClock.uptimeMillis();
                } else {
                    // Umeng is notified before the process is ended with System.exit, rather than
                    // by finishing the activity.
                    MobclickAgent.onKillProcess(this);
                    System.exit(0);
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 88 are passed to the home fragment; other codes only reach the
        // default handling.
        if (requestCode == 88) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so an open is counted each
        // time; the reply and any error are ignored.
        addCount();
    }

    /**
     * 统计打开app次数
     */
    private void addCount() {
        RetrofitCreateHelper.createApi().addOpenAppCount(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {

            }

            @Override
            protected void onFailure(Throwable e, int errorType) throws Exception {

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


}
