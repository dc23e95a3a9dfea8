/*
 * Lists likes the signed-in user has received, page by page, and opens the liked post when a row
 * is tapped. requestData resets mPageIndex to 1 and shows the loading view before getData,
 * load-more raises it, and a failed later page lowers it again. Pages hold up to 20 rows, and a
 * shorter page ends load-more.
 */
package com.zenratro.minman.activity;

import com.zenratro.minman.adapter.ReceiveLikeAdapter;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.MyReceiveLikeBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * description：我收到的赞
 */

public class MyReceiveLikeActivity extends BaseRecyclerActivity<ReceiveLikeAdapter> {

    /**
     * Page of the latest request; 1 replaces the list, higher values append to it.
     */
    private int mPageIndex = 1;

    @Override
    protected ReceiveLikeAdapter initAdapter() {
        return new ReceiveLikeAdapter();
    }

    @Override
    protected boolean setRefresh() {
        return false;
    }

    @Override
    protected void requestData() {
        mPageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("收到点赞");

        mAdapter.setOnLoadMoreListener(() -> {
            // Raised before the request; onFailure lowers it again so the same page is asked for
            // next time.
            mPageIndex++;
            getData();
        }, recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Every row opens the post by its page id; there is no type check here.
            PostDetailActivity.openPost(this, mAdapter.getItem(position).getPageId());
        });

    }

    private void getData() {
        RetrofitCreateHelper.createApi()
                .myReceiveLike(AppUtils.getUserId(), AppUtils.getUserKey(), mPageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<MyReceiveLikeBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<MyReceiveLikeBean> baseEntity, boolean isSuccess) throws Exception {
                        refreshLayout.setRefreshing(false);
                        // A failed, null or empty response is treated as no more data: page 1
                        // shows the no-likes message and load-more is ended either way.
                        if (isSuccess && baseEntity.getObjData() != null && !baseEntity.getObjData().isEmpty()) {
                            if (mPageIndex == 1) {
                                mAdapter.setNewData(baseEntity.getObjData());
                            } else {
                                mAdapter.addData(baseEntity.getObjData());

                            }
                            // Fewer than 20 rows marks the last page; for example a second page of
                            // 7 rows appends them and stops further loading.
                            if (baseEntity.getObjData().size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            if (mPageIndex == 1) mAdapter.setEmptyView(setEmptyViewMsg("暂未收到任何点赞"));
                            mAdapter.loadMoreEnd(true);
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        refreshLayout.setRefreshing(false);
                        // A failed later page calls loadMoreFail so load-more can ask for the same
                        // page again.
                        if (mPageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
                            mPageIndex--;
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
