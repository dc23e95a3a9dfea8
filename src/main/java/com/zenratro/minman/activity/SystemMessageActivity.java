/*
 * Paged list of system notifications with pull-to-refresh. requestData resets to page 1, shows the
 * loading view and fetches. getData sends the current pageIndex, and the reply either replaces the
 * list (page 1) or is appended to it (later pages), which sets the adapter's empty, load-more and
 * error states. Tapping a notification's post area opens PostDetailActivity with the message
 * parameter as its PostId.
 */
package com.zenratro.minman.activity;

import android.content.Intent;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.SystemMessageAdapter;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.SystemMessageBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class SystemMessageActivity extends BaseRecyclerActivity<SystemMessageAdapter> {

    /**
     * The page to request, starting at 1. The value 1 selects the replace-the-list branch in both
     * callbacks of getData.
     */
    private int pageIndex = 1;


    @Override
    protected SystemMessageAdapter initAdapter() {
        setTitle("系统通知");
        if (mAdapter == null) {
            mAdapter = new SystemMessageAdapter();
        }
        return mAdapter;
    }

    @Override
    protected boolean setRefresh() {
        // Turns on pull-to-refresh; both callbacks in getData stop the refresh spinner.
        return true;
    }


    @Override
    protected void initData() {
        super.initData();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the ll_post child react; taps on other child views are ignored.
            if (view.getId() == R.id.ll_post) {
                Intent intent = new Intent(this, PostDetailActivity.class);
                intent.putExtra("PostId",mAdapter.getItem(position).getMessagePara());
                IntentActivity.intentBase(this, intent, false);
            }
        });
    }

    @Override
    protected void requestData() {
        // Reset before fetching, so a refresh always reloads from the first page and takes the
        // replace branch.
        pageIndex = 1;

        mAdapter.setEmptyView(loadingView);
        getData();
    }

    private void getData() {
        RetrofitCreateHelper.createApi()
                .getSystemMsg(AppUtils.getUserId(),
                        AppUtils.getUserKey(),
                        pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<SystemMessageBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<SystemMessageBean> entity, boolean isSuccess) throws Exception {
                        // post queues the spinner stop on the UI thread's message queue rather
                        // than calling it directly.
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        if (isSuccess) {
                            // A successful reply with null data changes nothing, so the loading
                            // view stays on screen.
                            if  (entity.getObjData() != null) {
                                if (pageIndex == 1) {
                                    mAdapter.setNewData(entity.getObjData());
                                    // An empty first page shows emptyView; a non-empty one marks
                                    // load-more as complete so a further page can be requested.
                                    if (entity.getObjData().isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else  {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Later pages are appended, and an empty page ends load-more.
                                    mAdapter.addData(entity.getObjData());
                                    mAdapter.loadMoreComplete();
                                    if (entity.getObjData().isEmpty()) {
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            }
                        } else {
                            // An unsuccessful reply shows the empty view and ends load-more,
                            // whichever page was requested.
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.loadMoreEnd(true);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // A failure on the first page shows errorView. On later pages the loaded
                        // items stay, and load-more is marked as failed so it can be tried again.
                        if (pageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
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
