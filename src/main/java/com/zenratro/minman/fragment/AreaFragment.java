/*
 * Shows the list of game areas in a pull-to-refresh list. requestData, which scrollerTopRefresh
 * also runs, shows the loading view and fetches the whole list in one request using the user's id
 * and key. A reply replaces the adapter data and stops the spinner, and a failure shows the error
 * view. Tapping an area opens its posts screen and also reports the choice to the server, ignoring
 * the reply.
 */
package com.zenratro.minman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenratro.minman.activity.AreaPostActivity;
import com.zenratro.minman.adapter.SelectGameAreaAdapter;
import com.zenratro.minman.base.fragment.BaseRecycleFragment;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.GameAreaBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class AreaFragment extends BaseRecycleFragment<SelectGameAreaAdapter> {

    /**
     * Never changed in this class, so it stays 1 and a failed load always shows the error view
     * rather than a load-more failure.
     */
    private int pageIndex = 1;


    @Override
    public void initUI(View mRoot, @Nullable Bundle savedInstanceState) {
        super.initUI(mRoot, savedInstanceState);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int areaId = mAdapter.getItem(position).getId();
            AreaPostActivity.open(getContext(), areaId);
            // Both callbacks of this report are empty, so the screen opens whatever the server
            // answers.
            selectGameArea(areaId);
        });
    }


    /**
     * Reports the selected game area to the server.
     *
     * @param areaId
     */
    private void selectGameArea(int areaId) {
        RetrofitCreateHelper.createApi().selectGameArea(
                AppUtils.getUserId(),
                AppUtils.getUserKey(),
                areaId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> entity, boolean isSuccess) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {

                    }
                });
    }


    @Override
    protected SelectGameAreaAdapter initAdapter() {
        // Returns the existing adapter when one is already set, so a repeated call keeps the
        // loaded rows.
        if (mAdapter == null) {
            return new SelectGameAreaAdapter();
        }
        return mAdapter;
    }

    @Override
    protected void requestData() {
        // The loading view stays until a reply swaps in the empty view or the error view.
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }

    public void scrollerTopRefresh() {
        // Any exception here, such as one from a null view field, is printed and swallowed instead
        // of reaching the caller.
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
        RetrofitCreateHelper.createApi().gameArea(
                AppUtils.getUserId(),
                AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<GameAreaBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<GameAreaBean> entity, boolean isSuccess) throws Exception {
                        refreshLayout.post(() -> {
                            refreshLayout.setRefreshing(false);
                        });
                        // The empty view is set before the data, so the adapter shows it only when
                        // the returned list is empty.
                        mAdapter.setEmptyView(emptyView);
                        mAdapter.setNewData(entity.getObjData());
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        refreshLayout.post(() -> {
                            refreshLayout.setRefreshing(false);
                        });
                        if (pageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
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
