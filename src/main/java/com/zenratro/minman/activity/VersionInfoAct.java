/*
 * Shows the app name with the installed version and checks the server for a newer build when the
 * screen starts. If the first entry the server returns has a higher version code, its message and
 * download URL are stored and the update entry and its divider are shown. Tapping that entry opens
 * a confirm dialog. Confirming starts a DownloadManager download and polls its progress every 100
 * ms into the entry's label. The polling subscription is kept in a field so it can be stopped when
 * the download reaches 100% or the screen is destroyed.
 */
package com.zenratro.minman.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.VersionBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DownLoadUtil;
import com.zenratro.minman.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：版本信息
 */

public class VersionInfoAct extends ToolBarActivity {
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.bottom_line)
    View mLine;
    /**
     * Set only by a successful version check that finds a newer build; the dialog and the download
     * read it later.
     */
    private String mUpdateUrl;
    private String mUpdateMsg;
    /**
     * Holds the progress-polling subscription so both the 100% check and onDestroy can stop it.
     */
    private Disposable disposable;

    @Override
    protected int setLayout() {
        return R.layout.activity_version_info;
    }

    @Override
    public String setupToolBarTitle() {
        return "版本信息";
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the asynchronous version check; the version label below is set right away without
        // waiting for it.
        update();
        mTvVersionName.setText(String.format("%s%s", getString(R.string.app_name), AppUtils.getAppVersionName(this)));
    }

    @OnClick({R.id.tv_protocol, R.id.tv_privacy,R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                IntentActivity.intent(this, DealActivity.class, false);
                break;
            case R.id.tv_privacy:
                IntentActivity.intent(this, PrivacyActivity.class, false);
                break;
            case R.id.tv_update:
                downloadUpdate();
                break;
            default:
                break;
        }
    }

    private void update() {
        RetrofitCreateHelper.createApi()
                .updateVersion()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<VersionBean> baseEntity, boolean isSuccess) throws Exception {
                        int appVersionCode = AppUtils.getAppVersionCode(VersionInfoAct.this);
                        // Only the first list entry is compared. For example, installed code 12
                        // against server code 13 shows the update entry; 13 against 13 leaves it
                        // as it was.
                        if (baseEntity.getObjData() != null && !baseEntity.getObjData().isEmpty()
                                && appVersionCode < baseEntity.getObjData().get(0).getVersionCode()) {
                            mUpdateMsg = baseEntity.getObjData().get(0).getStatemsg();
                            mUpdateUrl = baseEntity.getObjData().get(0).getUpdateurl();
                            mTvUpdate.setVisibility(View.VISIBLE);
                            mLine.setVisibility(View.VISIBLE);
                        }
                    }

                    // A failed check leaves the stored message and URL and the entry's visibility
                    // unchanged.
                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {

                    }
                });
    }

    private void downloadUpdate() {
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage(mUpdateMsg)
                .setPositiveButton("确认", (dialog, which) -> {
                    // Disabling the entry stops a second tap from starting a second download while
                    // this one runs.
                    mTvUpdate.setEnabled(false);
                    long taskId = DownLoadUtil.startDownload(AppUtils.getContext(), getResources().getString(R.string.app_name), mUpdateUrl);
                    // A task id of 0 is treated as a failed start, so no progress polling begins.
                    if (taskId != 0) {
                        showDownloading(taskId);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .setCancelable(false)
                .show();
    }

    private void showDownloading(final long taskId) {
        // Ticks every 100 ms for at most 3000 ticks, which caps polling at 300 seconds even if
        // 100% is never reached.
        Observable.interval(100, TimeUnit.MILLISECONDS)
                .take(3000)
                .map(aLong -> (1-aLong))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //可根据时间随时对Rx进行销毁
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick queries DownloadManager afresh, so the label follows the real
                        // download state rather than the tick count.
                        int progress = updateProgress(taskId);
                        LogUtil.e("下载进度="+progress);
                        mTvUpdate.setText("下载更新中（" + progress + "%）");
                        // Stops polling at exactly 100%; the label keeps its final text.
                        if (progress == 100) {
                            if (disposable!=null&&!disposable.isDisposed()){
                                disposable.dispose();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Looks up the single row for this download id and turns bytes so far and total bytes into a
     * whole percentage. Returns 0 when there is no row for the id.
     */
    private int updateProgress(long taskId) {
        int progress = 0;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(taskId);
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = dm.query(query);
        if (cursor.moveToFirst()) {
            int downloadSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int downloadTotalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            // The multiply is done in long, so a large byte count times 100 can't overflow an int.
            // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
            progress = (int) ((downloadSoFar * 100L) / downloadTotalSize);
            cursor.close();
        } else {
            cursor.close();
            return 0;
        }
        return progress;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops progress polling so no tick touches this screen's views after it is destroyed.
        if (disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics SDK gets every resume and pause for this screen.
        MobclickAgent.onResume(this);
    }

    /**
     * 页面pause时必须执行，用于保存统计数据
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
