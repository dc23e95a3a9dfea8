/*
 * Lists the user's deleted posts of one kind, chosen by the Type bundle argument, in pages fetched
 * with the user id, key, type and page number. A refresh resets to page 1 and replaces the rows,
 * and reaching the list's end loads the next page and appends it. The recover button depends on
 * the type. For type 1 it opens RecoverPostActivity with request code 99, and onActivityResult
 * then marks the returned post's state as 1. For type 2 it calls the recover API directly and
 * removes the row on success.
 */
package com.zenratro.minman.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenratro.minman.R;
import com.zenratro.minman.activity.RecoverPostActivity;
import com.zenratro.minman.adapter.DelPostAdapter;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.fragment.BaseRecycleFragment;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.DelPostBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DelPostFragment extends BaseRecycleFragment<DelPostAdapter> {


    private int type;

    private int pageIndex = 1;

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // A missing Type key yields 0, which matches neither recover branch, so the button then
        // does nothing.
        type = bundle.getInt("Type");
    }

    @Override
    public void initUI(View mRoot, @Nullable Bundle savedInstanceState) {
        super.initUI(mRoot, savedInstanceState);
        //恢复
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.recover) {
                DelPostBean article = mAdapter.getItem(position);
                // For type 1 only posts in state 0 open the recovery screen; a row already set to
                // 1 by onActivityResult ignores the tap.
                if (type == 1&&article.getState() == 0) {
                    Intent intent = new Intent(getContext(), RecoverPostActivity.class);
                    intent.putExtra("PostId", article.getArticleId());
                    IntentActivity.startActivityForResult(getActivity(), intent,
                            99, false);
                } else if (type == 2) {
                    int articleId = mAdapter.getItem(position).getArticleId();
                    recoverPost(articleId, position);
                }
            }
        });

        //加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; getData rolls it back on failure so the
            // same page is asked for again.
            pageIndex++;
            getData();
        }, recyclerView);
    }

    @Override
    protected DelPostAdapter initAdapter() {
        if (mAdapter == null) {
            return new DelPostAdapter();
        }
        return mAdapter;
    }

    @Override
    protected void requestData() {
        // Reset so the refresh fetches page 1, which getData treats as a replace rather than an
        // append.
        pageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        mAdapter.setType(type);
        getData();
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }


    private void getData() {
        RetrofitCreateHelper.createApi().getDelPostList(
                AppUtils.getUserId(),
                AppUtils.getUserKey(),
                type, pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<DelPostBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<DelPostBean> entity, boolean isSuccess) throws Exception {
                        refreshLayout.post(() -> {
                            refreshLayout.setRefreshing(false);
                        });
                        if (isSuccess) {
                            if (entity.getObjData() != null) {
                                // Page 1 replaces the rows and later pages append, e.g. a 20-row
                                // reply for page 3 grows a 40-row list to 60.
                                if (pageIndex == 1) {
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
                                // A page shorter than 20 rows is taken as the last one. For
                                // example, 7 rows ends load-more, while exactly 20 keeps it on
                                // until the next page comes back short or empty.
                                if (entity.getObjData().size() < 20) {
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        } else {
                            // An unsuccessful reply only swaps in the empty view; rows already in
                            // the adapter are kept.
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
                            // Undoes the increment from the load-more listener so the next attempt
                            // requests the same page.
                            pageIndex--;
                            mAdapter.loadMoreFail();

                        }
                    }
                });
    }

    private void recoverPost(int id, int position) {
        // The progress indicator is hidden again in both the success and failure callbacks.
        showProgress(true);
        RetrofitCreateHelper.createApi().postRecover(AppUtils.getUserId(),
                AppUtils.getUserKey(),
                2,"",id)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity entity, boolean isSuccess) throws Exception {
                        showProgress(false);
                        if (isSuccess) {
                            ToastUtils.showToast("恢复成功");
                            // position is the one captured when the button was tapped. Once the
                            // last row is removed, the empty view appears.
                            mAdapter.remove(position);
                            if (mAdapter.getData().size() == 0) {
                                mAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            ToastUtils.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        showProgress(false);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request code used when RecoverPostActivity was started from the type 1
        // branch.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            // 0 is the default for a missing extra and is treated as no post.
            int articleId = data.getIntExtra("PostId", 0);
            if (articleId == 0 || mAdapter == null) return;
            List<DelPostBean> list = mAdapter.getData();
            // Only the first row with a matching article id is updated. Its state becomes 1, which
            // stops the type 1 branch from opening it again.
            for (int i = 0; i< list.size(); i++) {
                if (articleId == list.get(i).getArticleId()) {
                    list.get(i).setState(1);
                    mAdapter.notifyItemChanged(i);
                    return;
                }

            }
        }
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
