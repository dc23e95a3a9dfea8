/*
 * Drives the home feed screen: it loads pages of posts for the user's selected game region and
 * fills the header for that region with a cover, a logo and one action button. getData fills the
 * adapter page by page through pageIndex and hands the first page's header data to setGameData.
 * The action button's visible label also serves as its state: setGameData, the download listener,
 * onResume and appointment rewrite it, and onClick reads it back to choose between download,
 * pause, install, open and reservation. Scrolling the AppBarLayout fades the toolbar between a
 * transparent look with white text and a white bar with dark text, unless the header is hidden.
 */
package com.zenratro.minman.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenratro.minman.R;
import com.zenratro.minman.activity.ExchangeGameAreaAct;
import com.zenratro.minman.activity.FirstSelectGameAreaAct;
import com.zenratro.minman.activity.LoginActivity;
import com.zenratro.minman.activity.MessageActivity;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.activity.PublishPostAct;
import com.zenratro.minman.activity.SearchActivity;
import com.zenratro.minman.activity.WebViewActivity;
import com.zenratro.minman.adapter.HomePageAdapter;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.fragment.BaseRecycleFragment;
import com.zenratro.minman.base.statusbar.QMUIStatusBarHelper;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.HomePageBean;
import com.zenratro.minman.model.MessageBean;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.rxbus.Subscribe;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DialogUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.LogUtil;
import com.zenratro.minman.utils.NetworkConnectionUtils;
import com.zenratro.minman.utils.SpUtils;
import com.zenratro.minman.utils.StringUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.view.RTextView;
import com.zenratro.minman.widgets.MyPopWindow;
import com.zenratro.minman.widgets.like.LikeButton;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;

/**
 * Relies on BaseRecycleFragment for recyclerView, refreshLayout, mAdapter and the loading, empty
 * and error views; requestData is the entry point the base class and this fragment both use to
 * reload from page one.
 */
public class HomeFragment_ extends BaseRecycleFragment<HomePageAdapter> implements AppBarLayout.OnOffsetChangedListener,View.OnClickListener {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.game_pic)
    RoundedImageView gamePic;
    @BindView(R.id.game_detail)
    TextView gameDetail;
    @BindView(R.id.download)
    RTextView download;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.t_message)
    TextView tMessage;
    @BindView(R.id.t_switch)
    TextView tSwitch;
    @BindView(R.id.h_state)
    View hState;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_appbar)
    RelativeLayout rlAppbar;

    /**
     * Rebuilt each time an item's more button is tapped; it is keyed to that post's id.
     */
    private MyPopWindow pop;
    /**
     * Set only in setGameData's download branch, together with apkUrl and packageName, and read by
     * downLoad, the listener and onClick.
     */
    private File apk;
    private String apkUrl;
    private String packageName;
    private TextView msgCount;
    /**
     * 1-based page number; requestData resets it to 1, load-more increments it, and a failed
     * load-more decrements it back.
     */
    private int pageIndex = 1;
    /**
     * Region id from the last header data, sent by appointment when the label is "预约".
     */
    private int gameId;

    /**
     * Reuses the existing adapter when the base class already holds one, so listeners and data
     * survive a second call.
     */
    @Override
    protected HomePageAdapter initAdapter() {
        if (mAdapter == null) {
            return new HomePageAdapter();
        }
        return mAdapter;
    }

    @Override
    public void initUI(View mContentView, @Nullable Bundle savedInstanceState) {
        super.initUI(mContentView, savedInstanceState);
        AppUtils.setNavigationBarStatusBarTranslucent(getActivity()); //状态栏沉浸模式
        RxBus.get().register(this);

        // The status bar spacer hState takes this height, or 25dp when the helper reports 0, so
        // the toolbar content never sits under the translucent status bar.
        int statusBarHeight = DisplayUtils.getStateHeightPixels(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight == 0 ? DisplayUtils.dp2px(25) : statusBarHeight);
        hState.setLayoutParams(params);

        mContentView.findViewById(R.id.add_post).setOnClickListener(v ->
                IntentActivity.intent(getActivity(), PublishPostAct.class, false));

        mContentView.findViewById(R.id.rl_msg).setOnClickListener(v ->
                IntentActivity.intent(getActivity(), MessageActivity.class, false));
        mContentView.findViewById(R.id.rl_switch).setOnClickListener(v ->
                IntentActivity.intent(getActivity(), ExchangeGameAreaAct.class, false));

        mContentView.findViewById(R.id.search).setOnClickListener(v ->
                IntentActivity.intent(getActivity(), SearchActivity.class, false));
        download.setOnClickListener(this);
        msgCount = mContentView.findViewById(R.id.msg_count);

        // Each load-more request fetches the next page; onFailure undoes the increment so a retry
        // asks for the same page again.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getData();
        }, recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Posts whose getXingZhiType is 2 open their external link in a web view instead of
            // the detail screen.
            if (mAdapter.getItem(position).getXingZhiType() == 2) {
                WebViewActivity.openWeb(getActivity(), mAdapter.getItem(position).getExternalLinks()); //跳转网页
            } else {
                Intent intent = new Intent(getContext(), PostDetailActivity.class);
                intent.putExtra("PostId", "" + mAdapter.getItem(position).getId());
                intent.putExtra("UserId", mAdapter.getItem(position).getUserId());
                // Request code 88 is what onActivityResult checks before it syncs the like state
                // coming back from PostDetailActivity.
                IntentActivity.startActivityForResult(getActivity(), intent, 88, false);
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.more:
                    // A new popup is built on every tap so it always refers to the post at the
                    // tapped position.
                    pop = new MyPopWindow(getActivity(), "" + mAdapter.getItem(position).getId());
                    pop.showOnAnchor(view, 2, 4, false);
                    break;
            }
        });

    }

    /**
     * Runs when an RxBus event with code 1 arrives; registration happens in initUI, and the steps
     * match scrollerTopRefresh.
     */
    @Subscribe(code = 1)
    public void rxBusEvent() {
        try {
            recyclerView.scrollToPosition(0);
            appbar.setExpanded(true, true);
            // Posted to the view queue so the spinner starts after any pending layout pass rather
            // than during it.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }

    @Override
    protected void requestData() {
        // Resets paging and shows the loading view before the request, so a refresh always
        // replaces the list instead of appending to it.
        pageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    /**
     * 滑动到头部刷新数据
     */
    public void scrollerTopRefresh() {
        // Failures are only printed; for example, a call before the views are bound does not crash
        // the caller.
        try {
            recyclerView.scrollToPosition(0);
            appbar.setExpanded(true, true);
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every response, success or not, stops the refresh spinner first; only the first element of
     * getObjData is read, and it carries both the header data and the post list.
     */
    private void getData() {
        RetrofitCreateHelper.createApi().homePage_(AppUtils.getUserId(), AppUtils.getUserKey(), pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<HomePageBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<HomePageBean> baseEntity, boolean isSuccess) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));  //停止刷新
                        if (isSuccess) {
                            if (baseEntity.getObjData() != null) {
                                // Only page 1 refreshes the header and replaces the list; later
                                // pages append, so header state set by setGameData stays as it is
                                // during load-more.
                                if (pageIndex == 1) {
                                    setGameData(baseEntity.getObjData().get(0));
                                    mAdapter.setNewData(baseEntity.getObjData().get(0).getInvitation());
                                    //判断第一页是否有数据
                                    if (baseEntity.getObjData().get(0).getInvitation().isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.addData(baseEntity.getObjData().get(0).getInvitation());
                                    mAdapter.loadMoreComplete();
                                }
                                // An empty page ends load-more on any page; for example, a second
                                // page that returns 0 posts appends nothing and stops further
                                // requests.
                                if (baseEntity.getObjData().get(0).getInvitation().size() == 0) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }


                        } else {
                            // State 99 opens FirstSelectGameAreaAct and puts the screen in the
                            // same collapsed style setGameData uses for a hidden header, with the
                            // hint text set on the empty view.
                            if (baseEntity.getState() == 99) {
                                IntentActivity.intent(getActivity(),FirstSelectGameAreaAct.class,false);
                                mAdapter.setEmptyView(emptyView);
                                TextView hint = emptyView.findViewById(R.id.hint);
                                if (hint != null) {
                                    hint.setText("请选择专区");
                                }
                                mAdapter.loadMoreEnd(true);
                                // With rlAppbar gone, onOffsetChanged returns early, so the black
                                // icons, black text and light status bar set here stay fixed while
                                // scrolling.
                                rlAppbar.setVisibility(View.GONE);
                                line.setVisibility(View.VISIBLE);
                                message.setColorFilter(Color.BLACK);
                                imgSwitch.setColorFilter(Color.BLACK);
                                tMessage.setTextColor(Color.BLACK);
                                tSwitch.setTextColor(Color.BLACK);
                                QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                            } else {
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int throwableState) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // A failed first page shows the error view; a failed later page keeps the
                        // loaded posts and marks only the load-more row as failed.
                        if (pageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
                            pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Picks one of three header modes by comparing the reservation window with the current Unix
     * time in seconds: before the start the header is hidden, inside the window the reservation
     * button is shown, and after the end the download button is shown if a URL exists.
     */
    private void setGameData(HomePageBean bean) {
        // Integer division drops milliseconds; for example, 1700000000999 ms becomes 1700000000 s,
        // which is then compared with getReservationSTime and getReservationETime.
        long currentTime = System.currentTimeMillis() / 1000;
        if (bean.getReservationSTime() > currentTime) {
            rlAppbar.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            message.setColorFilter(Color.BLACK);
            imgSwitch.setColorFilter(Color.BLACK);
            tMessage.setTextColor(Color.BLACK);
            tSwitch.setTextColor(Color.BLACK);
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        } else if (bean.getReservationSTime() <= currentTime && bean.getReservationETime() >= currentTime) {
            // The label is "已预约" and disabled when the user has already reserved, otherwise "预约"
            // and enabled; onClick routes "预约" to appointment.
            rlAppbar.setVisibility(View.VISIBLE);
            if (bean.isReservation()) {
                download.setText("已预约");
                download.setEnabled(false);
            } else {
                download.setText("预约");
                download.setEnabled(true);
            }
        } else {
            // Without a download URL there is no action to offer, so the header is hidden and the
            // collapsed styling is applied as in the before-window case.
            if (TextUtils.isEmpty(bean.getDownloadUrl())) {
                rlAppbar.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                message.setColorFilter(Color.BLACK);
                imgSwitch.setColorFilter(Color.BLACK);
                tMessage.setTextColor(Color.BLACK);
                tSwitch.setTextColor(Color.BLACK);
                QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
            } else {
                rlAppbar.setVisibility(View.VISIBLE);
                download.setText("下载");
                download.setEnabled(true);
                // The APK goes into a download folder at the root of external storage, which is
                // why startDownLoad asks for WRITE_EXTERNAL_STORAGE first.
                File file = new File(Environment.getExternalStorageDirectory(), "download");
                // Wrapping the region name in a File and taking getName keeps only the last path
                // segment; for example, "a/b" gives b.apk, so the file always lands directly in
                // the download folder.
                apk = new File(file.getPath(), new File(bean.getGameRgionName() + ".apk").getName());
                apkUrl = bean.getDownloadUrl();
                packageName = bean.getGamePackName();
                // Status lookup uses the URL and path pair, which is how the downloader identifies
                // a task across fragment instances.
                byte status = FileDownloader.getImpl().getStatus(apkUrl, apk.getPath());
                // 0：无任务，-3：已完成，-2：已暂停，-1：出错
                if (status != FileDownloadStatus.INVALID_STATUS) {
                    if (status == FileDownloadStatus.completed) {
                        download.setText("安装");
                    } else if (status != FileDownloadStatus.paused && status != FileDownloadStatus.error) {
                        // 任务仍在进行，重新绑定监听
                        FileDownloader.getImpl().replaceListener(apkUrl, apk.getAbsolutePath(), listener);
                    }
                }
                // An installed package overrides any download status label, so "打开" wins over "安装"
                // or a progress percentage.
                if (AppUtils.isAppInstalled(getActivity(), packageName)) {
                    download.setText("打开");
                }
            }
        }
        // Cover, logo and text are set in every mode, including the hidden-header one.
        gameId = bean.getGameRgionId();
        DisplayUtils.displayBannerImage(getContext(), bean.getCoverLogoUrl(), cover);
        DisplayUtils.displayCommonImg(getContext(), bean.getGameRegionLogo(), gamePic);
        gameDetail.setText(bean.getGameRegionText());
        // The cover is dimmed to 40% opacity so the white header text stays readable over it.
        cover.setAlpha(0.4f);
    }

    /**
     * One shared listener serves both tasks started in downLoad and tasks rebound in setGameData,
     * and it drives the label that onClick reads.
     */
    private FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int i, int i1) {
            LogUtil.e("XS", "开始下载");
        }

        @Override
        protected void connected(BaseDownloadTask task, String s, boolean b, int i, int i1) {
            LogUtil.e("XS", "下载连接");
        }

        @Override
        protected void progress(BaseDownloadTask bTask, int soFarBytes, int totalBytes) {
            // When downloadId is still 0, for example after setGameData rebound a task instead of
            // this fragment starting it, downLoad is called so that pause in onClick has an id to
            // use.
            if (downloadId == 0) {
                downLoad();
            }
            // The percentage is shown only while bytes remain and the total is at least 1,000,000
            // bytes; for example, 1,250,000 of 5,000,000 gives 25%, while a 900,000-byte total
            // leaves the label as it was.
            if (totalBytes > soFarBytes) {
                if (totalBytes / 1000000 > 0) {
                    LogUtil.e(soFarBytes + "---" + totalBytes);
                    download.setText((int) (((double) soFarBytes / (double) totalBytes) * 100) + "%");
                }
            }
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            LogUtil.e("XS", "blockComplete");
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            LogUtil.e("重试");
        }

        // Completion sets the label to "安装" and starts installation straight away; tapping "安装"
        // later repeats the install through onClick.
        @Override
        protected void completed(BaseDownloadTask task) {
            download.setText("安装");
            AppUtils.installFile(apk);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            download.setText("继续");
        }

        // Network-type failures restart the download through startDownLoad when the device is
        // connected and the internet is reachable; every other branch except the broken-link one
        // leaves the label at "继续", so a tap calls startDownLoad again.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (e instanceof SocketException || e instanceof UnknownHostException || e instanceof SSLException) {
                if (NetworkConnectionUtils.isNetworkConnected(getContext())) {
                    if (NetworkConnectionUtils.internetAvailable(getContext())) {
                        startDownLoad();
                    } else {
                        download.setText("继续");
                        ToastUtils.showToast("网络不可用");
                    }
                } else {
                    download.setText("继续");
                    ToastUtils.showToast("网络不可用");
                }
            } else if (e instanceof FileDownloadHttpException || e instanceof IllegalArgumentException) {
                // The label is not changed here, so it keeps whatever it showed before the
                // failure.
                ToastUtils.showToast("下载链接失效");
            } else if (e instanceof FileDownloadOutOfSpaceException) { // 存储空间不足
                ToastUtils.showToast("存储空间不足");
                download.setText("继续");
            } else {
                download.setText("继续");
                ToastUtils.showToast("未知错误");
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtil.e("下载异常");
        }
    };

    /**
     * Task id from the last downLoad call; 0 until then, which the progress callback checks.
     */
    private int downloadId;

    /**
     * Asks for storage permission on every start; requestEach emits one result for the single
     * permission, which leads either to the network check or to the settings prompt.
     */
    private void startDownLoad() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());

        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            downloadHint();
                        } else {
                            showAlert();
                        }
                    }
                });
    }

    /**
     * Wifi downloads start at once; on any other connection the user must confirm first, and
     * cancelling does nothing, so the label stays unchanged.
     */
    private void downloadHint() {
        if (NetworkConnectionUtils.isConnected(getActivity())) {
            if (NetworkConnectionUtils.isWifi(getActivity())) {
                downLoad();
            } else {
                DialogUtils.showMyDialog(getActivity(), "本机现在没有连接Wifi网络是否继续下载", "暂不下载", "继续下载", new DialogUtils.DialogClickListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void submit() {
                        downLoad();
                    }
                });
            }
        } else {
            ToastUtils.showToast("未连接网络");
        }
    }

    /**
     * Shown after the permission is refused; the confirm button opens the app's system settings
     * page, and cancelling leaves the download unstarted.
     */
    private void showAlert() {
        DialogUtils.showMyDialog(getActivity(), "你拒绝了内存读写权限，无法下载应用", "暂不开启", "现在开启", new DialogUtils.DialogClickListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void submit() {
                AppUtils.openAppSetting(getContext());
            }
        });
    }

    private void downLoad() {
        // The task writes to apk's path, makes up to 3 automatic retries, reports through the
        // shared listener and stores its id for pause.
        downloadId = FileDownloader.getImpl().create(apkUrl).setPath(apk.getPath()).setAutoRetryTimes(3).setListener(listener).start();
        LogUtil.e("downloadId = " + downloadId);
    }

    /**
     * Called from every onResume, so the unread badge is refreshed each time the screen comes
     * back.
     */
    private void getGroupMessage() {
        RetrofitCreateHelper.createApi().GroupMessageCount(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<MessageBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<MessageBean> baseEntity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            List<MessageBean> datas = baseEntity.getObjData();
                            // Sums counts across all groups; for example, groups with 2 and 3 give
                            // a badge of 5, and a total of 0 hides the badge.
                            int count = 0;
                            for (int i = 0; i < datas.size(); i++) {
                                count += datas.get(i).getCount();
                            }
                            if (count == 0) {
                                msgCount.setVisibility(View.GONE);
                            } else {
                                msgCount.setVisibility(View.VISIBLE);
                                msgCount.setText("" + count);
                            }
                        } else {
                            // State 1 shows the logout dialog from showDialog; every other failed
                            // state, and every network failure, leaves the badge as it was.
                            if (baseEntity.getState() == 1) {
                                showDialog();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int throwableState) throws Exception {

                    }
                });
    }

    /**
     * Cancel copies a contact handle to the clipboard and opens another app; confirm removes the
     * stored UserInfo, ends the analytics profile and opens LoginActivity with the flag set to
     * true.
     */
    private void showDialog() {
        DialogUtils.showLogoutDialog(getActivity(), "你的账号在其他设备进行了登录，如非本人操作，建议联系微信客服“support_wx01”咨询详细或冻结账号。", "联系客服", "重新登录", new DialogUtils.DialogClickListener() {
            @Override
            public void cancel() {
                StringUtils.copy(getContext(), "support_wx01");
                ToastUtils.showToast("已复制support_wx01");
                AppUtils.openApp(getActivity(), "com.tencent.mm");
            }

            @Override
            public void submit() {
                SpUtils.remove(getContext(), "UserInfo");
                MobclickAgent.onProfileSignOff();
                IntentActivity.intent(getActivity(), LoginActivity.class, true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_;
    }

    /**
     * The offset listener is added here and removed in onPause, so the header fading only runs
     * while the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        appbar.addOnOffsetChangedListener(this);
        getGroupMessage();
        // Rechecks the package after returning, for example from the system installer, so the
        // label changes to "打开" once the app is installed.
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isAppInstalled(getActivity(), packageName)) {
                download.setText("打开");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        appbar.removeOnOffsetChangedListener(this);
    }

    /**
     * Two independent results are handled: result code 99 with a PostId removes that post from the
     * list, and request code 88 with RESULT_OK syncs the like state of that post.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first matching post is removed, after which the loop stops.
        if (resultCode == 99 && data != null) {
            String postId = data.getStringExtra("PostId");
            if (!postId.isEmpty() && mAdapter != null) {
                List<PostListBean> datas = mAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    if (String.valueOf(datas.get(i).getId()).equals(postId)) {
                        mAdapter.remove(i);
                        break;
                    }
                }
            }
        }
        if (requestCode == 88 && resultCode == Activity.RESULT_OK && data != null) {
            String postId = data.getStringExtra("PostId");
            boolean isLike = data.getBooleanExtra("IsLike",false);
            if (!postId.isEmpty() && mAdapter != null) {
                List<PostListBean> datas = mAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    PostListBean bean = datas.get(i);
                    if (String.valueOf(bean.getId()).equals(postId)) {
                        // The count changes only when the returned like state differs from the
                        // bean's, so a post returned with an unchanged state is not counted twice;
                        // for example, 10 likes and a newly liked post give 11.
                        if (isLike != bean.isIsDoLike()) {
                            LikeButton likeButton = (LikeButton) mAdapter.getViewByPosition(i, R.id.like_button);
                            TextView likeTV = (TextView) mAdapter.getViewByPosition(i, R.id.like);
                            if (isLike) {
                                bean.setIsDoLike(true);
                                bean.setInvitationLike(bean.getInvitationLike() + 1);
                                likeTV.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                bean.setIsDoLike(false);
                                bean.setInvitationLike(bean.getInvitationLike() - 1);
                                likeTV.setTextColor(getResources().getColor(R.color.text999));
                            }
                            likeButton.setLiked(bean.isIsDoLike());
                            likeTV.setText("" + bean.getInvitationLike());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The offset i is 0 when the header is fully expanded and minus the total scroll range when it
     * is fully collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // A hidden header keeps the fixed collapsed styling from getData or setGameData instead of
        // being faded.
        if (rlAppbar.getVisibility() == View.GONE) {
            return;
        }
        // For example, i = -150 with a range of 300 gives 0.5; the divider line shows only at
        // exactly 1, when the header is fully collapsed.
        float percent = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
        if (percent == 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // With percent 0.5, value is 127; the same alpha is applied to the toolbar background and
        // to the icon tint.
        int value = (int) (255 * percent);
        if (percent > 0.5) {
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
            tMessage.setTextColor(Color.argb(value, 0, 0, 0));
            tSwitch.setTextColor(Color.argb(value, 0, 0, 0));
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
            // Below the midpoint the text fades out as white, and above it fades in as black; with
            // percent 0.2 the white text alpha is 204, while value is 51.
            int reverseValue = (int) (255 * (1 - percent));
            tMessage.setTextColor(Color.argb(reverseValue, 255, 255, 255));
            tSwitch.setTextColor(Color.argb(reverseValue, 255, 255, 255));
        }
        // The toolbar goes from transparent white at the top to opaque white when collapsed.
        toolbar.setBackgroundColor(Color.argb(value, 255, 255, 255));

        message.setColorFilter(Color.argb(value, 0, 0, 0));
        imgSwitch.setColorFilter(Color.argb(value, 0, 0, 0));
    }

    /**
     * Only the download button is registered with this listener, in initUI.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download:
                // "下载" and "继续" both go through the permission and network checks before any task
                // starts.
                if (download.getText().toString().equals("下载") || download.getText().toString().equals("继续")) {
                    startDownLoad();
                } else {
                    // Any label containing "%" means the progress callback is showing a running
                    // task, so the tap pauses it by the stored id.
                    if (download.getText().toString().contains("%")) {
                        FileDownloader.getImpl().pause(downloadId);
                    } else if (download.getText().toString().equals("安装")) {
                        AppUtils.installFile(apk);
                    } else if (download.getText().toString().equals("打开")) {
                        AppUtils.openApp(getActivity(), packageName);
                    } else if (download.getText().toString().equals("预约")) {
                        appointment(gameId);
                    }
                }
                break;
        }
    }

    /**
     * The button stays disabled while the request runs so repeated taps cannot send duplicate
     * reservations.
     */
    private void appointment(int gameId) {
        download.setEnabled(false);
        RetrofitCreateHelper.createApi().reservationAdd(AppUtils.getUserId(), AppUtils.getUserKey(), gameId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {
                        // On success the button is left disabled with "已预约", the same state
                        // setGameData shows for an existing reservation; on failure it is enabled
                        // again so the user can retry.
                        if (isSuccess) {
                            download.setText("已预约");
                            ToastUtils.showToast("预约成功");
                        } else {
                            download.setEnabled(true);
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int throwableState) throws Exception {
                        download.setEnabled(true);
                        ToastUtils.showToast("网络异常");
                    }
                });
    }
}
