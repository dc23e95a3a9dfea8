/*
 * Shows a paged, pull-to-refresh list of recommended posts. requestData resets to page 1 and shows
 * the loading view, and the load-more listener advances the page; both then call getData. getData
 * fetches that page, replaces or appends the adapter's data, and switches to the empty or error
 * view as needed. Tapping an item opens a web page for link posts, or a post detail screen with
 * request code 88. onActivityResult then removes a post when the result code is 99, or syncs its
 * like state and count when request 88 returns RESULT_OK.
 */
package com.zenratro.minman.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zenratro.minman.R;
import com.zenratro.minman.activity.PostDetailActivity;
import com.zenratro.minman.activity.WebViewActivity;
import com.zenratro.minman.adapter.HomePageAdapter;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.fragment.BaseRecycleFragment;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.PostListBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.widgets.like.LikeButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 推荐
 */
public class RecommendFragment extends BaseRecycleFragment<HomePageAdapter> {

    /**
     * The 1-based page for the next request. requestData, the load-more listener and getData all
     * share it, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;

    @Override
    protected HomePageAdapter initAdapter() {
        // Returns an existing adapter if there is one, so a re-created view keeps the same adapter
        // and its data.
        return mAdapter == null ? new HomePageAdapter() : mAdapter;
    }

    @Override
    public void initUI(View mainView, @Nullable Bundle savedInstanceState) {
        super.initUI(mainView, savedInstanceState);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAdapter.getItem(position).getXingZhiType() == 2) {
                //链接帖
                WebViewActivity.openWeb(getActivity(), mAdapter.getItem(position).getExternalLinks());
            } else {
                // Any type other than 2 opens the detail screen.
                Intent intent = new Intent(getContext(), PostDetailActivity.class);
                // The id is sent as a String because onActivityResult compares
                // String.valueOf(bean.getId()) with the returned "PostId" extra.
                intent.putExtra("PostId", mAdapter.getItem(position).getId() + "");
                intent.putExtra("UserId", mAdapter.getItem(position).getUserId());
                // Request code 88 is the value onActivityResult checks before applying like
                // changes.
                IntentActivity.startActivityForResult(getActivity(), intent, 88, false);
            }
        });
        // For example, once page 1 has loaded, reaching the end requests page 2; if that fails,
        // onFailure undoes the increment, so the next attempt asks for page 2 again.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getData();
        }, recyclerView);
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }

    @Override
    protected void requestData() {
        // Resetting to 1 makes getData's success branch replace the list instead of appending to
        // it.
        pageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    /**
     * 滑动到顶部刷新
     */
    public void scrollerTopRefresh() {
        // Any exception from scrolling, posting or starting the request is caught and printed, not
        // passed to the caller.
        try {
            recyclerView.scrollToPosition(0);
            // Posted to the layout's message queue, so the spinner is set in a later pass, not
            // inside this call.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        RetrofitCreateHelper.createApi().recommend(AppUtils.getUserId(), AppUtils.getUserKey(), pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<PostListBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<PostListBean> data, boolean isSuccess) throws Exception {
                        // The spinner is stopped on every success callback, whether isSuccess is
                        // true or not.
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // The data is applied only when isSuccess is true; otherwise loading more
                        // stops and the empty view is set.
                        if (isSuccess) {
                            if (data.getObjData() != null) {
                                // Page 1 replaces the list and shows emptyView when nothing came
                                // back; later pages append to the existing rows.
                                if (pageIndex == 1) {
                                    mAdapter.setNewData(data.getObjData());
                                    if (data.getObjData().isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.addData(data.getObjData());
                                    mAdapter.loadMoreComplete();
                                }
                                // An empty result on any page ends loading more. For example, page
                                // 3 returning 0 items appends nothing and then calls
                                // loadMoreEnd(true).
                                if (data.getObjData().size() == 0) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        } else {
                            mAdapter.loadMoreEnd(true);
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // On page 1 the error view replaces the list. On later pages the index
                        // steps back, for example from 3 to 2, so the next load-more asks for page
                        // 3 again.
                        if (pageIndex == 1) {
                            mAdapter.setEmptyView(errorView);
                        } else {
                            pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 with a "PostId" extra removes the first list entry whose id, compared as
        // a string, matches.
        if (resultCode == 99 && data != null) {
            String id = data.getStringExtra("PostId");
            if (!id.isEmpty() && mAdapter != null) {
                List<PostListBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    PostListBean bean = list.get(i);
                    if (String.valueOf(bean.getId()).equals(id)) {
                        mAdapter.remove(i);
                        break;
                    }
                }
            }
        }
        //帖子点赞刷新
        if (requestCode == 88 && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("PostId");
            boolean isLike = data.getBooleanExtra("IsLike",false);
            if (!id.isEmpty() && mAdapter != null) {
                List<PostListBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    PostListBean bean = list.get(i);
                    // Acts only when the returned like state differs from the item's own, so a
                    // repeated result does not change the count twice. For example, an unliked
                    // post with 4 likes and IsLike true becomes liked with 5 likes and red text.
                    if (String.valueOf(bean.getId()).equals(id) && isLike != bean.isIsDoLike()) {
                        // Fetches the row's views at position i and updates them directly, instead
                        // of asking the adapter to rebind the row.
                        LikeButton button = (LikeButton) mAdapter.getViewByPosition(i,R.id.like_button);
                        TextView tvLike = (TextView) mAdapter.getViewByPosition(i,R.id.like);
                        if (isLike) {
                            bean.setIsDoLike(true);
                            bean.setInvitationLike(bean.getInvitationLike() + 1);
                            tvLike.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            bean.setIsDoLike(false);
                            bean.setInvitationLike(bean.getInvitationLike() - 1);
                            tvLike.setTextColor(getResources().getColor(R.color.text999));
                        }
                        button.setLiked(bean.isIsDoLike());
                        // The text comes from the updated bean, so the row and the list data show
                        // the same count.
                        tvLike.setText("" + bean.getInvitationLike());
                        break;
                    }
                }
            }
        }
    }
}
