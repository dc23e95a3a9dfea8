/*
 * Shows one game area's post feed with a collapsing header that, depending on the area's
 * reservation window, offers a reserve, download, install or open action. getData pages posts from
 * the areaPost API into the adapter; its first page also feeds setGameData, which chooses the
 * header mode and fills apk, apkUrl and packageName. The download button's label is the shared
 * state: the FileDownloader listener, setGameData, onResume and appointment rewrite it, and
 * onClick picks its action by reading it back. onActivityResult keeps list rows in step with
 * deletions and like changes made in PostDetailActivity.
 */
package com.zenratro.minman.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.HomePageAdapter;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;

/**
 * Acts as its own app-bar offset listener, registered in onResume and removed in onPause, and as
 * the click listener for the download button.
 */
public class AreaPostActivity extends BaseRecyclerActivity<HomePageAdapter> implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {


    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rl_appbar)
    RelativeLayout rlAppbar;
    @BindView(R.id.h_state)
    View hState;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.t_message)
    TextView tMessage;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.add)
    ImageView imageAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.download)
    RTextView download;
    @BindView(R.id.game_pic)
    RoundedImageView gamePic;
    @BindView(R.id.game_detail)
    TextView gameDetail;

    /**
     * First-page game data from the last successful load; until it is set, onViewClicked ignores
     * the publish buttons.
     */
    private HomePageBean homepage;
    /**
     * One-based page number; requestData resets it to 1, load-more raises it, and a failed later
     * page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Unread-message badge, looked up in initData and updated by getGroupMessage.
     */
    private TextView msgCount;
    private MyPopWindow pop;
    private File apk;
    private String apkUrl, packageName;
    /**
     * downloadId is what onClick passes to pause(), so it must be set by downLoad before a running
     * download can be paused.
     */
    private int downloadId, gameId,areaId;

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException. The area id travels as the "AreaId" extra read in initData.
     */
    public static void open(Context context, int id) {
        Intent intent = new Intent(context, AreaPostActivity.class);
        intent.putExtra("AreaId", id);
        IntentActivity.intentBase((Activity) context, intent, false);
    }

    /**
     * Receives callbacks for the apk task, either from downLoad or reattached by setGameData
     * through replaceListener. It writes the button labels that onClick later reads back.
     */
    private FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            LogUtil.e("XS", "开始下载");
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            LogUtil.e("XS", "下载连接");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // A task reattached by replaceListener never went through downLoad, so downloadId is
            // still 0; calling downLoad here records an id that the pause branch of onClick can
            // use.
            if (downloadId == 0) {
                downLoad();
            }
            // Only files of at least 1,000,000 bytes that are not yet finished show a percentage.
            // For example, 250,000 of 2,000,000 bytes gives 0.125 × 100 = 12.5, cut to "12%". The
            // "%" is what onClick checks to treat a tap as pause.
            if (totalBytes > soFarBytes && totalBytes / 1000000 > 0) {
                LogUtil.e(soFarBytes + "---" + totalBytes);
                download.setText((int) ((double) soFarBytes / totalBytes * 100) + "%");
            }
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            LogUtil.e("XS", "blockComplete");
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            LogUtil.e("重试");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Set before the install call so that a later tap on the button, dispatched by
            // onClick, installs the same apk again.
            download.setText("安装");
            AppUtils.installFile(apk);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // "继续" makes onClick go through startDownLoad, which asks for permission again and
            // creates a new task for the same path.
            download.setText("继续");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Network-type failures start a new attempt at once, but only when the device is
            // connected and internet is reachable; otherwise the label becomes "继续" so the user
            // can resume by hand.
            if ((e instanceof SocketException) || e instanceof UnknownHostException || e instanceof SSLException) {
                if (NetworkConnectionUtils.isNetworkConnected(AreaPostActivity.this)) {
                    if (NetworkConnectionUtils.internetAvailable(AreaPostActivity.this)) {
                        startDownLoad();
                    } else {
                        download.setText("继续");
                        ToastUtils.showToast("网络不可用");
                    }
                } else {
                    download.setText("继续");
                    ToastUtils.showToast("网络不可用");
                }
            } else {
                // For HTTP or argument errors only a toast is shown and the label is left
                // unchanged.
                if (e instanceof FileDownloadHttpException || e instanceof IllegalArgumentException) {
                    ToastUtils.showToast("下载链接失效");
                } else if (e instanceof FileDownloadOutOfSpaceException) {
                    ToastUtils.showToast("存储空间不足");
                    download.setText("继续");
                } else {
                    download.setText("继续");
                    ToastUtils.showToast("未知错误");
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogUtil.e("下载异常");
        }
    };

    @Override
    protected HomePageAdapter initAdapter() {
        // Returns the existing adapter if there is one, so repeated calls do not replace the
        // list's data source.
        if (mAdapter == null) {
            return new HomePageAdapter();
        }
        return mAdapter;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_area;
    }

    @Override
    protected void initData() {
        // Read before super.initData() so the area id is set before the base initialisation runs;
        // getData and SearchActivity both use it.
        areaId = getIntent().getIntExtra("AreaId",0);
        super.initData();
        AppUtils.setNavigationBarStatusBarTranslucent(this);
        RxBus.get().register(this);

        // Sizes the spacer view to the status bar height. If that height is reported as 0, 25 dp
        // is used so the content still clears the bar.
        int height = DisplayUtils.getStateHeightPixels(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height == 0 ? DisplayUtils.dp2px(25) : height);
        hState.setLayoutParams(linearParams);
        findViewById(R.id.rl_msg).setOnClickListener(v -> IntentActivity.intent(AreaPostActivity.this, MessageActivity.class, false));
        findViewById(R.id.search).setOnClickListener(v -> SearchActivity.search(AreaPostActivity.this, areaId));
        download.setOnClickListener(this);

        msgCount = findViewById(R.id.msg_count);
        // Load-more raises the page first; getData then appends that page or, if the request
        // fails, moves the page back.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getData();
        }, recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Posts of type 2 open their external link in a web view. All others open the detail
            // screen with request code 88, which onActivityResult matches to copy back like
            // changes.
            if (mAdapter.getItem(position).getXingZhiType() == 2) {
                WebViewActivity.openWeb(AreaPostActivity.this, mAdapter.getItem(position).getExternalLinks());
            } else {
                Intent intent = new Intent(AreaPostActivity.this, PostDetailActivity.class);
                intent.putExtra("PostId", "" + mAdapter.getItem(position).getId());
                intent.putExtra("UserId", mAdapter.getItem(position).getUserId());
                IntentActivity.startActivityForResult(this, intent, 88, false);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.more) {
                pop = new MyPopWindow(this, "" + mAdapter.getItem(position).getId());
                pop.showOnAnchor(view, 2, 4, false);
            }

        });
    }

    /**
     * Handles RxBus events with code 1. It scrolls to the top, expands the header, shows the
     * refresh spinner and reloads from page 1; exceptions are printed and otherwise ignored.
     */
    @Subscribe(code = 1)
    public void rxBusEvent() {
        try {
            recyclerView.scrollToPosition(0);
            appbar.setExpanded(true, true);
            // Posted to the layout's queue so the spinner is set after any pending layout pass.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestData() {
        // Restarts paging and shows the loading view until the first page replaces it.
        pageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }

    /**
     * Performs the same reset-and-reload steps as rxBusEvent, for callers that invoke it directly.
     */
    public void scrollerTopRefresh() {
        try {
            recyclerView.scrollToPosition(0);
            appbar.setExpanded(true, true);
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // Only element 0 of the reply list is used. Its invitation list supplies the posts, and on
        // page 1 the element itself also drives the header through setGameData.
        RetrofitCreateHelper.createApi()
                .areaPost(AppUtils.getUserId(),AppUtils.getUserKey(),areaId,pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<HomePageBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<HomePageBean> baseEntity, boolean isSuccess) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        if (isSuccess) {
                            if (baseEntity.getObjData() != null) {
                                // Page 1 replaces the list and shows the empty view when it has no
                                // posts; later pages are appended.
                                if (pageIndex == 1) {
                                    setGameData(baseEntity.getObjData().get(0));
                                    mAdapter.setNewData(baseEntity.getObjData().get(0).getInvitation());
                                    if (baseEntity.getObjData().get(0).getInvitation().isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.addData(baseEntity.getObjData().get(0).getInvitation());
                                    mAdapter.loadMoreComplete();
                                }
                                // Any page with zero posts ends load-more, so the last page is
                                // detected by an empty reply, not by a short one.
                                if (baseEntity.getObjData().get(0).getInvitation().size() == 0) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        } else {
                            // State 99 hides the game header and turns the toolbar text and
                            // message icon black, because onOffsetChanged returns early while the
                            // header is gone and no longer recolours them.
                            if (baseEntity.getState() == 99) {
                                mAdapter.setEmptyView(emptyView);
                                mAdapter.loadMoreEnd(true);
                                rlAppbar.setVisibility(View.GONE);
                                line.setVisibility(View.VISIBLE);
                                message.setColorFilter(Color.BLACK);
                                tMessage.setTextColor(Color.BLACK);
                            } else {
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, int code) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // A failed first page shows the error view. A failed later page moves
                        // pageIndex back so the next load-more asks for the same page again.
                        if (pageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
                            pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void setGameData(HomePageBean bean) {
        // Server times are compared in seconds, which is why the current time in milliseconds is
        // divided by 1000.
        long time = System.currentTimeMillis() / 1000;
        homepage = bean;
        // Before the reservation window opens there is no action to offer, so the header is hidden
        // and the bar gets its light-mode colours here.
        if (bean.getReservationSTime() > time) {
            rlAppbar.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            message.setColorFilter(Color.BLACK);
            tMessage.setTextColor(Color.BLACK);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else if (bean.getReservationSTime() <= time && bean.getReservationETime() >= time) {
            rlAppbar.setVisibility(View.VISIBLE);
            if (bean.isReservation()) {
                download.setText("已预约");
                download.setEnabled(false);
            } else {
                download.setText("预约");
                download.setEnabled(true);
            }
        } else {
            // After the window the header appears only when there is a download URL; without one
            // it is hidden as in the pre-window case.
            if (TextUtils.isEmpty(bean.getDownloadUrl())) {

                rlAppbar.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                message.setColorFilter(Color.BLACK);
                tMessage.setTextColor(Color.BLACK);
                QMUIStatusBarHelper.setStatusBarLightMode(this);
            } else {
                rlAppbar.setVisibility(View.VISIBLE);
                download.setText("下载");
                download.setEnabled(true);

                // The apk goes to a "download" folder under external storage. getName() keeps only
                // the last path segment of the region name, so a name with separators cannot add
                // subfolders.
                File filePath = new File(Environment.getExternalStorageDirectory(), "download");
                String apkName = new File(homepage.getGameRgionName() + ".apk").getName();
                apk = new File(filePath.getPath(), apkName);
                apkUrl = homepage.getDownloadUrl();
                packageName = homepage.getGamePackName();
                // Checks FileDownloader for a task with this URL and path from an earlier session,
                // so the button reflects its state.
                byte status = FileDownloader.getImpl().getStatus(apkUrl, apk.getPath());
                // 0: no task; -3: completed; -2: paused; -1: error
                if (status != FileDownloadStatus.INVALID_STATUS) {
                    if (status == FileDownloadStatus.completed) {
                        download.setText("安装");
                    } else if (status != FileDownloadStatus.paused && status != FileDownloadStatus.error) {
                        FileDownloader.getImpl().replaceListener(apkUrl, apk.getAbsolutePath(), listener);
                    }
                }
                // An installed package overrides every label chosen above with "打开".
                if (AppUtils.isAppInstalled(this, packageName)) {
                    download.setText("打开");
                }
            }
        }
        // The fields below are filled in all three cases; gameId is what a reservation tap sends.
        gameId = bean.getGameRgionId();
        DisplayUtils.displayBannerImage(this, bean.getCoverLogoUrl(), cover);
        DisplayUtils.displayCommonImg(this, bean.getGameRegionLogo(), gamePic);
        gameDetail.setText(bean.getGameRegionText());
        // Dims the cover image, presumably so header text drawn over it stays readable.
        cover.setAlpha(0.4f);
    }

    /**
     * The write-storage permission is requested each time. A grant continues to the network check;
     * a denial offers a shortcut to the app's settings.
     */
    private void startDownLoad() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                // 用户已经同意该权限
                downloadHint();
            } else {
                // 用户拒绝了该权限
                showAlert();
            }
        });
    }

    private void downloadHint() {
        // Starts at once only on Wi-Fi. On any other connection a dialog asks first, and only its
        // confirm button starts the download; with no connection a toast is shown.
        if (NetworkConnectionUtils.isConnected(this)) {
            if (NetworkConnectionUtils.isWifi(this)) {
                downLoad();
            } else {
                DialogUtils.showMyDialog(this, "本机现在没有连接Wifi网络是否继续下载", "暂不下载", "继续下载", new DialogUtils.DialogClickListener() {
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

    private void showAlert() {
        DialogUtils.showMyDialog(this, "你拒绝了内存读写权限，无法下载应用", "暂不开启", "现在开启", new DialogUtils.DialogClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void submit() {
                AppUtils.openAppSetting(AreaPostActivity.this);
            }
        });
    }

    /**
     * Creates and starts a task for apkUrl that writes to apk and reports to listener. The task id
     * is stored for pausing.
     */
    private void downLoad() {
        downloadId = FileDownloader.getImpl().create(apkUrl)
                .setPath(apk.getPath())
                .setAutoRetryTimes(3)// 失败重试
                .setListener(listener)
                .start();
        LogUtil.e("downloadId = " + downloadId);
    }

    /**
     * Adds up the count field of every returned group to get the badge number. For example, counts
     * 2, 0 and 3 show "5"; a total of 0 hides the badge.
     */
    private void getGroupMessage() {
        RetrofitCreateHelper.createApi().GroupMessageCount(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<MessageBean>() {

                    @Override
                    protected void onSuccess(BaseEntity<MessageBean> baseEntity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            List<MessageBean> list = baseEntity.getObjData();
                            int count = 0;
                            for (int i = 0; i < list.size(); i++) {
                                count = count + list.get(i).getCount();
                            }
                            if (count == 0) {
                                msgCount.setVisibility(View.GONE);
                            } else {
                                msgCount.setVisibility(View.VISIBLE);
                                msgCount.setText(count + "");
                            }
                        } else {
                            // State 1 on a failed reply means the account was signed in on another
                            // device, which the dialog explains.
                            if (baseEntity.getState() == 1) {
                                showDialog();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, int code) throws Exception {

                    }
                });
    }

    /**
     * The cancel button copies a support contact, shows a toast and opens another app by package
     * name. The confirm button deletes the saved "UserInfo" entry, signs out of analytics and
     * opens the login screen.
     */
    private void showDialog() {
        DialogUtils.showLogoutDialog(this, "你的账号在其他设备进行了登录，如非本人操作，建议联系微信客服“support_example”咨询详细或冻结账号。", "联系客服", "重新登录", new DialogUtils.DialogClickListener() {

            @Override
            public void cancel() {
                StringUtils.copy(AreaPostActivity.this, "support_example");
                ToastUtils.showToast("已复制support_example");
                AppUtils.openApp(AreaPostActivity.this, "com.tencent.mm");
            }

            @Override
            public void submit() {
                SpUtils.remove(AreaPostActivity.this, "UserInfo");
                MobclickAgent.onProfileSignOff();
                IntentActivity.intent(AreaPostActivity.this, LoginActivity.class, true);
            }
        });
    }

    /**
     * Called on every return to the screen. It reloads the unread count and re-checks whether the
     * package is now installed, for example after the installer has run.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Added here and removed in onPause, so header fading only runs while the screen is in the
        // foreground.
        appbar.addOnOffsetChangedListener(this);
        getGroupMessage();
        if (!TextUtils.isEmpty(packageName)) {
            if (AppUtils.isAppInstalled(this, packageName)) {
                download.setText("打开");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 means the detail screen deleted a post; the matching row is removed by
        // comparing ids as strings.
        if (resultCode == 99 && data != null) {
            String id = data.getStringExtra("PostId");
            if (!id.isEmpty() && mAdapter != null) {
                List<PostListBean> datas = mAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    if (String.valueOf(datas.get(i).getId()).equals(id)) {
                        mAdapter.remove(i);
                        break;
                    }
                }
            }
        }
        // On return from the detail screen (request 88), a post's like state and count are updated
        // in place without reloading, and only if they differ from the row. For example, a count
        // of 5 with IsLike true on an unliked post becomes 6 and the text turns red.
        if (requestCode == 88 && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("PostId");
            boolean isLike = data.getBooleanExtra("IsLike", false);
            if (!id.isEmpty() && mAdapter != null) {
                List<PostListBean> datas = mAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    PostListBean bean = datas.get(i);
                    if (String.valueOf(bean.getId()).equals(id)) {
                        if (isLike != bean.isIsDoLike()) {
                            // These views are looked up by adapter position and the bean fields
                            // are changed directly.
                            LikeButton likeButton = (LikeButton) mAdapter.getViewByPosition(i,R.id.like_button);
                            TextView like = (TextView) mAdapter.getViewByPosition(i,R.id.like);
                            if (isLike){
                                bean.setIsDoLike(true);
                                bean.setInvitationLike(bean.getInvitationLike() + 1);
                                like.setTextColor(getResources().getColor(R.color.red));
                            }else {
                                bean.setIsDoLike(false);
                                bean.setInvitationLike(bean.getInvitationLike() - 1);
                                like.setTextColor(getResources().getColor(R.color.text999));
                            }
                            likeButton.setLiked(bean.isIsDoLike());
                            like.setText("" + bean.getInvitationLike());
                            // Returns once the first matching post has been updated.
                            return;
                        }
                    }
                }

            }
        }
    }

    /**
     * Fades the toolbar in as the header collapses. Skipped while the header is hidden, because
     * setGameData or getData then gave the bar fixed black styling.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (rlAppbar.getVisibility() == View.GONE) {
            return;
        }
        // Collapse fraction from 0 when expanded to 1 when fully collapsed. For example, an offset
        // of -150 with a scroll range of 300 gives 0.5, so b = 127.
        float alpha = (float) Math.abs(offset) / appBarLayout.getTotalScrollRange();
        // The divider line is shown only when the header is fully collapsed.
        if (alpha == 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        int b = (int) (alpha * 255);
        // Past halfway the status bar turns light with dark text, and the title fades in black;
        // otherwise the status bar is dark and the title is white at (1 − alpha) × 255. At alpha
        // 0.5 that is white at 127.
        if (alpha > 0.5) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            tMessage.setTextColor(Color.argb(b, 0, 0, 0));
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
            tMessage.setTextColor(Color.argb((int) ((1 - alpha) * 255), 255, 255, 255));
        }
        toolbar.setBackgroundColor(Color.argb(b, 255, 255, 255));
        message.setColorFilter(Color.argb(b, 0, 0, 0));
    }

    @Override
    public void onClick(View v) {
        // The button's label is its state. "下载" or "继续" starts a download, a percentage pauses it,
        // "安装" installs, "打开" launches the package and "预约" reserves. Any other label, such as
        // "已预约", does nothing.
        if (v.getId() == R.id.download) {
            if (download.getText().toString().equals("下载") || download.getText().toString().equals("继续")) {
                startDownLoad();
            } else if (download.getText().toString().contains("%")) {
                FileDownloader.getImpl().pause(downloadId);
            } else if (download.getText().toString().equals("安装")) {
                AppUtils.installFile(apk);
            } else if (download.getText().toString().equals("打开")) {
                AppUtils.openApp(this, packageName);
            } else if (download.getText().toString().equals("预约")) {
                appointment(gameId);
                ToastUtils.showToast("预约成功");
            }
        }
    }

    /**
     * The button is switched to reserved before the request is sent. A network failure puts "预约"
     * back and enables it again; a non-success reply only shows the server's message.
     */
    private void appointment(int id) {
        download.setText("已预约");
        download.setEnabled(false);
        RetrofitCreateHelper.createApi().reservationAdd(AppUtils.getUserId(), AppUtils.getUserKey(), id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                        download.setText("预约");
                        download.setEnabled(true);
                    }
                });
    }

    /**
     * Ignored until the first page has set homepage, because the publish screens need its region
     * name and id.
     */
    @OnClick({R.id.add, R.id.add_question, R.id.add_post})
    public void onViewClicked(View view) {
        if (homepage == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.add:
                // The menu's visibility is the toggle state: opening rotates the add icon to -45°
                // and closing rotates it back to 0°.
                if (llAdd.getVisibility() == View.GONE) {
                    addAnim(0F, -45F);
                    llAdd.setVisibility(View.VISIBLE);
                } else {
                    addAnim(-45F, 0F);
                    llAdd.setVisibility(View.GONE);
                }
                break;
            case R.id.add_question:
                // The last argument passed to PublishPostAct.open is 2 for the question button and
                // 1 for the post button.
                PublishPostAct.open(this, homepage.getGameRgionName(), homepage.getGameRgionId(), 2);
                break;
            case R.id.add_post:
                PublishPostAct.open(this, homepage.getGameRgionName(), homepage.getGameRgionId(), 1);
                break;
        }
    }

    /**
     * The second rotation call replaces the first target, so the icon turns to endR over 100 ms
     * from wherever it is now.
     */
    private void addAnim(float startR, float endR) {
        imageAdd.animate().rotation(startR)
                .rotation(endR)
                .setDuration(100)
                .start();
    }

}
