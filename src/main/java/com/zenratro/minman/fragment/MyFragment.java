/*
 * Runs the profile screen: avatar, name, post count, an update hint, and entries to account info,
 * posts, version, feedback, the service center and logout. initUI registers with RxBus and fills
 * the name and avatar from the stored user. It then starts an update check and a post-count
 * request, whose callbacks write into the bound TextViews. A bus event with code 188 refreshes the
 * avatar and name in the same way, and onDestroyView unregisters. Clicks on bound views go through
 * onViewClicked; logout asks for confirmation in a dialog before clearing the stored user info and
 * opening LoginActivity.
 */
package com.zenratro.minman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.activity.FeedbackAct;
import com.zenratro.minman.activity.LoginActivity;
import com.zenratro.minman.activity.MyPostActivity;
import com.zenratro.minman.activity.PersonInfoActivity;
import com.zenratro.minman.activity.ServiceCenterActivity;
import com.zenratro.minman.activity.VersionInfoAct;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.fragment.BaseCompatFragment;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.MyInfoBean;
import com.zenratro.minman.model.UserLoginBean;
import com.zenratro.minman.model.VersionBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.rxbus.Subscribe;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DialogUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.SpUtils;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

public class MyFragment extends BaseCompatFragment {

    /**
     * These fields are filled by MyFragment_ViewBinding, which also sends clicks on most of these
     * views to onViewClicked.
     */
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_post)
    TextView mTvPost;
    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    @BindView(R.id.tv_version_tips)
    TextView mTvVersionTip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initUI(View mainView, @Nullable Bundle savedInstanceState) {
        // Pairs with unRegister in onDestroyView, so bus events reach this fragment only while its
        // view exists.
        RxBus.get().register(this);
        // With no stored user, the avatar and name keep whatever the layout shows.
        UserLoginBean user = SpUtils.getUser();
        if (user != null) {
            DisplayUtils.displayHeadImg(getContext(),user.getPicPath(), mIvAvatar);
            mTvName.setText(user.getUserName());
        }
        // Both requests run asynchronously and write to different views, so the order in which
        // they complete does not matter.
        update();

        getMyInfo();
    }

    /**
     * Sends the stored user id and key; onFailure is empty, so a failed request leaves the post
     * label unchanged.
     */
    private void getMyInfo() {
        RetrofitCreateHelper.createApi().myInfo(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<MyInfoBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<MyInfoBean> data, boolean isSuccess) throws Exception {
                        // The count is taken from the first element of the list only, and only
                        // when isSuccess is true.
                        if (isSuccess) {mTvPost.setText(String.format("我的帖子  (%d)", data.getObjData().get(0).getArticleNumber()));}
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {

                    }
                });
    }

    /**
     * RxBus calls this for events posted with code 188. It re-reads the stored user instead of
     * taking any data from the event.
     */
    @Subscribe(code = 188)
    public void rxBusEvent() {
        UserLoginBean user = SpUtils.getUser();
        if (user != null) {
            DisplayUtils.displayHeadImg(getContext(), user.getPicPath(),mIvAvatar);
            mTvName.setText(user.getUserName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unRegister(this);
    }

    /**
     * rl_info and iv_avatar share a case, and so do ll_version_info and tv_version, so either view
     * of a pair opens the same screen.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_post, R.id.tv_version, R.id.tv_feedback, R.id.tv_logout, R.id.rl_info, R.id.ll_version_info, R.id.service_center})
    public void onViewClicked(View view) {
        // An id with no matching case does nothing, because the switch has no default branch.
        switch (view.getId()) {
            case R.id.rl_info:
            case R.id.iv_avatar:
                //账户信息
                IntentActivity.intent(getActivity(), PersonInfoActivity.class, false);
                break;
            case R.id.tv_post:
                //我的帖子
                IntentActivity.intent(getActivity(), MyPostActivity.class, false);
                break;
            case R.id.ll_version_info:
            case R.id.tv_version:
                //版本信息
                IntentActivity.intent(getActivity(), VersionInfoAct.class, false);
                break;
            case R.id.tv_feedback:
                //意见反馈
                IntentActivity.intent(getActivity(), FeedbackAct.class, false);
                break;
            case R.id.tv_logout:
                //退出登录
                quitLogin();
                break;
            case R.id.service_center:
                //专服中心
                IntentActivity.intent(getActivity(), ServiceCenterActivity.class, false);
                break;
        }
    }

    /**
     * 检测更新
     */
    private void update() {
        // Compares the installed version code with the first returned entry. For example,
        // installed 12 against a server value of 13 shows "发现新版本V" plus the server's version name,
        // while 13 against 13 hides the tip.
        RetrofitCreateHelper.createApi().updateVersion()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<VersionBean> data, boolean isSuccess) throws Exception {
                        int code = AppUtils.getAppVersionCode(getContext());
                        if (data.getObjData() != null && !data.getObjData().isEmpty()) {
                            if (code < data.getObjData().get(0).getVersionCode()) {
                                mTvVersionTip.setText("发现新版本V" + data.getObjData().get(0).getNewversion());
                                mTvVersionTip.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE keeps the tip's space in the layout,
                                // so surrounding views do not shift.
                                mTvVersionTip.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mTvVersionTip.setVisibility(View.INVISIBLE);
                        }
                    }

                    // On failure the tip keeps its current visibility.
                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {

                    }
                });
    }

    /**
     * 退出登录
     */
    private void quitLogin() {
        // Only the confirm path acts; cancel has an empty body.
        DialogUtils.showMyDialog(getContext(), "确认退出该账号", "取消", "确认", new DialogUtils.DialogClickListener() {
            @Override
            public void submit() {
                MobclickAgent.onProfileSignOff();
                // The push account is removed using the current user id before the stored
                // "UserInfo" entry is cleared two lines later.
                XGPushManager.delAccount(AppUtils.getContext(), AppUtils.getUserId());
                Intent intent = new Intent(getContext(), LoginActivity.class);
                SpUtils.remove(getContext(), "UserInfo");
                // Passes true here, whereas every other navigation in this fragment passes false
                // to IntentActivity.intent.
                IntentActivity.intentBase(getActivity(), intent, true);
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onPause() {
        // Page tracking with TAG: the page end is recorded before super.onPause, and the page
        // start before super.onResume below.
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }
}
