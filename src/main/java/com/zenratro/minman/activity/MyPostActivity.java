/*
 * Pages through the signed-in user's own posts and lets the user delete one from a popup. initData
 * wires the adapter's load-more, row-tap and "more"-button listeners. requestData resets pageIndex
 * to 1 and calls getData, and each load-more raises pageIndex before calling it again, so
 * pageIndex always names the page last asked for. The delete flow shares delPosition and pop
 * between the button listener, the popup view and del(). onActivityResult removes a post reported
 * back with result code 99, and onResume and onPause report to the Umeng analytics agent.
 */
package com.zenratro.minman.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.MyPostAdapter;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.PostBean;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.zenratro.minman.widgets.MyDelPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * description：我的帖子
 */

public class MyPostActivity extends BaseRecyclerActivity<MyPostAdapter> {

    /**
     * Page number of the latest list request; 1 means the list is replaced rather than appended
     * to.
     */
    private int pageIndex = 1;
    private MyDelPopWindow pop;
    /**
     * Adapter position of the row whose "more" button opened the popup, read by del() after the
     * user confirms.
     */
    private int delPosition;

    @Override
    protected MyPostAdapter initAdapter() {
        // Reuses the adapter if one already exists, so repeated calls hand back the same instance.
        if (mAdapter == null) {
            mAdapter = new MyPostAdapter();
        }
        return mAdapter;
    }

    @Override
    protected boolean setRefresh() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的帖子");

        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            getData();
        }, recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only rows with publish type 1 open the post detail screen; taps on other rows do
            // nothing.
            if (mAdapter.getItem(position).getPublishType() == 1) {
                PostDetailActivity.openPost(this, mAdapter.getItem(position).getId() + "");
            }
        });


        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.more) {
                // The position is saved before the popup opens because the popup's delete button
                // only calls del(), which has no other way to know the row.
                delPosition = position;
                pop = new MyDelPopWindow(this, initView(this));
                pop.showOnAnchor(view, 0, 1, false);
            }
        });

    }

    private View initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.popup_del, null);
        view.findViewById(R.id.del).setOnClickListener(view1 -> del());
        return view;
    }

    private void del() {
        pop.dismiss();
        // The id is read before the row is removed, since removing shifts later rows up and
        // delPosition would then point at a different post.
        int postId = mAdapter.getItem(delPosition).getId();
        // The row leaves the list before the server answers; a rejected or failed delete only
        // shows a message.
        mAdapter.remove(delPosition);
        RetrofitCreateHelper.createApi().delPost(AppUtils.getUserId(), AppUtils.getUserKey(), postId + "")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(BaseEntity baseEntity, boolean isSuccess) throws Exception {
                        if (!isSuccess) {
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    @Override
    protected void requestData() {
        pageIndex = 1;
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    private void getData() {
        // On success with data, page 1 replaces the list and later pages are appended; an empty
        // later page ends load-more, and an unsuccessful response shows the empty view and ends
        // load-more. A successful response with null data changes nothing.
        RetrofitCreateHelper.createApi()
                .myPostList(AppUtils.getUserId(), AppUtils.getUserKey(), pageIndex)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<PostBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<PostBean> baseEntity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            if (baseEntity.getObjData() != null) {
                                if (pageIndex == 1) {
                                    mAdapter.setNewData(baseEntity.getObjData());
                                    if (baseEntity.getObjData().isEmpty()) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.addData(baseEntity.getObjData());
                                    mAdapter.loadMoreComplete();
                                    if (baseEntity.getObjData().isEmpty()) {
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            }
                        } else {
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // A failed first page shows the error view; a failed later page lets
                        // load-more ask for the same page again.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 99 removes the row whose id, turned into a string, equals the "PostId"
        // extra; for example id 42 matches "42".
        if (resultCode == 99 && data != null) {
            String postId = data.getStringExtra("PostId");
            if (!postId.isEmpty() && mAdapter != null) {
                List<PostBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (String.valueOf(list.get(i).getId()).equals(postId)) {
                        mAdapter.remove(i);
                        // Stops at the first match, so at most one row is removed.
                        break;
                    }
                }
                // When the last row is gone, the empty view is shown.
                if (mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(emptyView);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the Umeng analytics agent while it is in the foreground; paired
        // with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
