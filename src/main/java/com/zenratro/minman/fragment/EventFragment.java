/*
 * Shows a paged list of events for the user, and tapping an event opens its link in
 * WebViewActivity. requestData, which scrollerTopRefresh also runs, resets to page 1 and replaces
 * the rows. The load-more listener advances pageIndex and appends the next page. Each request
 * sends the user id, key and page number, and every reply or failure stops the refresh spinner.
 */
package com.zenratro.minman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenratro.minman.activity.WebViewActivity;
import com.zenratro.minman.adapter.EventAdapter;
import com.zenratro.minman.base.fragment.BaseRecycleFragment;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.EventBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class EventFragment extends BaseRecycleFragment<EventAdapter> {

    private int pageIndex = 1;


    @Override
    public void initUI(View mRoot, @Nullable Bundle savedInstanceState) {
        super.initUI(mRoot, savedInstanceState);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBean item = mAdapter.getItem(position);
            WebViewActivity.openWeb(getContext(), item.getInterlinkageUrl());
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // Advanced before the request; a failed request rolls it back so the same page is
            // retried.
            pageIndex++;
            getData();
        }, recyclerView);
    }

    @Override
    protected EventAdapter initAdapter() {
        if (mAdapter == null) {
            return new EventAdapter();
        }
        return mAdapter;
    }

    @Override
    protected void requestData() {
        // Page 1 tells getData to replace the rows instead of appending.
        pageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }

    public void scrollerTopRefresh() {
        try {
            recyclerView.scrollToPosition(0);
            // Posted, so the spinner starts from the layout's message queue after requestData has
            // already sent the request.
            refreshLayout.post(() -> {
                refreshLayout.setRefreshing(true);
            });
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        RetrofitCreateHelper.createApi().eventPage(
                AppUtils.getUserId(),
                AppUtils.getUserKey(),
                pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<EventBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<EventBean> entity, boolean isSuccess) throws Exception {
                        refreshLayout.post(() -> {
                            refreshLayout.setRefreshing(false);
                        });
                        if (isSuccess) {
                            if (entity.getObjData() != null) {
                                if (pageIndex == 1) {
                                    // On the first page an empty reply shows the empty view;
                                    // otherwise the load-more footer is reset for the next page.
                                    mAdapter.setNewData(entity.getObjData());
                                    if (entity.getObjData().isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.addData(entity.getObjData());
                                    mAdapter.loadMoreComplete();
                                }
                                // Only an empty page ends load-more. For example, a page of 5 rows
                                // still leaves it on, and the next request, returning 0 rows, ends
                                // it.
                                if (entity.getObjData().size() == 0) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        } else {
                            // An unsuccessful reply ends load-more and sets the empty view, which
                            // shows only if no rows remain from earlier pages.
                            mAdapter.loadMoreEnd(true);
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        refreshLayout.post(() -> {
                            refreshLayout.setRefreshing(false);
                        });
                        if (pageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
                            // Rolls back the increment from the load-more listener so the failed
                            // page is requested again.
                            pageIndex--;
                            mAdapter.loadMoreFail();

                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG); //统计页面
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);   //统计页面
        super.onResume();
    }
}
