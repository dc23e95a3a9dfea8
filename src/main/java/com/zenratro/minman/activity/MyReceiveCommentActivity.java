/*
 * Lists comments the signed-in user has received, up to twenty per page, and opens the post or
 * comment each one refers to. requestData sets mPageIndex to 1 and calls getData; the load-more
 * listener raises it and calls getData again, and a failed later page lowers it back. Rows of type
 * 1 open the post, rows of type 2 open the comment detail, and the type label on either opens the
 * post.
 */
package com.zenratro.minman.activity;

import android.content.Intent;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.ReceiveCommentAdapter;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.MyReceiveCommentBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * description：我收到的评论
 */

public class MyReceiveCommentActivity extends BaseRecyclerActivity<ReceiveCommentAdapter> {

    /**
     * Starts at 0; only requestData sets it to 1, and getData treats 1 as the first page that
     * replaces the list.
     */
    private int mPageIndex;

    @Override
    protected ReceiveCommentAdapter initAdapter() {
        return new ReceiveCommentAdapter();
    }

    @Override
    protected boolean setRefresh() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("收到评论");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

        mAdapter.setOnLoadMoreListener(() -> {
            mPageIndex++;
            getData();
        }, recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyReceiveCommentBean bean = mAdapter.getItem(position);
            // Type 1 opens the post by page id; type 2 opens the comment detail with the post id,
            // the child comment id and a one-based position. Other types do nothing.
            if (bean.getType() == 1) {
                PostDetailActivity.openPost(this, bean.getPageId());
            } else if (bean.getType() == 2) {
                Intent intent = new Intent(this, CommentDetailActivity.class);
                intent.putExtra("PostId", bean.getPageId());
                intent.putExtra("CommentId", bean.getChildPageId());
                // Storey is shifted by one, so storey 0 is sent as Position 1.
                intent.putExtra("Position", bean.getStorey() + 1);
                IntentActivity.intentBase(this, intent, false);
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyReceiveCommentBean bean = mAdapter.getItem(position);
            // Only the child view with id type reacts, and only for types 1 and 2.
            if (view.getId() == R.id.type) {
                if (bean.getType() == 1 || bean.getType() == 2) {
                    PostDetailActivity.openPost(this, bean.getPageId());
                }
            }
        });
    }

    @Override
    protected void requestData() {
        mPageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    private void getData() {
        RetrofitCreateHelper.createApi()
                .MyReceiveCommentList(AppUtils.getUserId(), AppUtils.getUserKey(), mPageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<MyReceiveCommentBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<MyReceiveCommentBean> baseEntity, boolean isSuccess) throws Exception {
                        // The spinner is stopped first, whatever the response holds.
                        refreshLayout.setRefreshing(false);
                        // Data is used only when the response succeeded and holds at least one
                        // row; otherwise page 1 shows the no-replies message and load-more is
                        // ended.
                        if (isSuccess && baseEntity.getObjData() != null && !baseEntity.getObjData().isEmpty()) {
                            if (mPageIndex == 1) {
                                mAdapter.setNewData(baseEntity.getObjData());
                            } else {
                                mAdapter.addData(baseEntity.getObjData());

                            }
                            // A page shorter than 20 rows is taken as the last: 20 rows leave
                            // load-more open, 13 rows end it.
                            if (baseEntity.getObjData().size() < 20) {
                                mAdapter.loadMoreEnd(true);
                            }
                            mAdapter.loadMoreComplete();
                        } else {
                            // Later pages keep the rows already shown and only end load-more.
                            if (mPageIndex == 1) mAdapter.setEmptyView(setEmptyViewMsg("暂未收到任何回复"));
                            mAdapter.loadMoreEnd(true);
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        refreshLayout.setRefreshing(false);
                        // Later pages call loadMoreFail so the footer can ask for the same page
                        // again.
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
