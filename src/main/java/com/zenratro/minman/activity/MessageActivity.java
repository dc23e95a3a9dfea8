/*
 * Shows the user's message groups in a pull-to-refresh list, each row carrying a type and an
 * unread count. requestData shows the loading view and calls GroupMessageCount. The response
 * replaces the adapter's data, and the outcome picks the empty or the error view. Tapping a row
 * clears its count locally. For types 3 and 4, and for any type other than 3, 4, 5 and 10, it also
 * tells the server the group was opened and launches the matching screen. Types 10 and 5 only
 * clear the count.
 */
package com.zenratro.minman.activity;

import com.zenratro.minman.adapter.MessageListAdapter;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.MessageBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class MessageActivity extends BaseRecyclerActivity<MessageListAdapter> {


    @Override
    protected void requestData() {
        // The loading view stays until getData's callback swaps in data, the empty view or the
        // error view.
        mAdapter.setEmptyView(loadingView);
        getData();
    }

    @Override
    protected boolean setRefresh() {
        return true;
    }

    @Override
    protected MessageListAdapter initAdapter() {
        // Reuses an existing adapter, so repeated calls return the same instance.
        if (mAdapter == null) {
            return new MessageListAdapter();
        }
        return mAdapter;
    }


    @Override
    protected void initData() {
        super.initData();
        setTitle("消息");
        mAdapter.bindToRecyclerView(recyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean item = mAdapter.getItem(position);
            // Only a nonzero count is reset and its row redrawn. The server is told through the
            // click calls below, which happen only for types other than 10 and 5.
            if (item.getCount() != 0) {
                item.setCount(0);
                mAdapter.notifyItemChanged(position);
            }
            // Type 10 does nothing beyond clearing the count.
            if (item.getType() == 10) {
            } else if (item.getType() == 3) {//别人对我点赞
                ClickMyLike();
                IntentActivity.intent(MessageActivity.this, MyReceiveLikeActivity.class, false);
            } else if (item.getType() == 4) {//别人对我评论
                ClickMyComment();
                IntentActivity.intent(MessageActivity.this, MyReceiveCommentActivity.class, false);
            } else if (item.getType() == 5) {

            } else { //系统消息
                clickSystemMsg();
                IntentActivity.intent(MessageActivity.this, SystemMessageActivity.class, false);
            }
        });

    }


    private void getData() {
        RetrofitCreateHelper.createApi().GroupMessageCount(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<MessageBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<MessageBean> entity, boolean isSuccess) throws Exception {
                        // Refreshing is stopped in both callbacks; the call is posted to
                        // refreshLayout's message queue.
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        //刷新请求成功
                        if (isSuccess) {
                            // Replaces the whole list rather than appending to it.
                            mAdapter.setNewData(entity.getObjData());
                            if (entity.getObjData().isEmpty()) {
                                // An empty successful response shows the empty view.
                                mAdapter.setEmptyView(emptyView);
                            }
                            mAdapter.loadMoreComplete();
                            // Treats 10 rows as a full page. For example, 7 rows end load-more,
                            // while exactly 10 leave it open.
                            if (entity.getObjData().size() != 10) {
                                //没有更多数据了
                                mAdapter.loadMoreEnd(true);
                            }
                        } else {
                            // When the server reports failure, the empty view is shown and the
                            // current data is left in place.
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        // A network failure shows the error view instead of the empty view.
                        mAdapter.setEmptyView(errorView);
                    }
                });
    }

    /**
     * 别人对我点赞
     */
    private void ClickMyLike() {
        // Both callbacks are empty, so the result is ignored and the like screen opens whatever
        // happens.
        RetrofitCreateHelper.createApi().ClickMyLike(AppUtils.getUserId(), AppUtils.getUserKey())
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

    /**
     * 别人对我评论
     */
    private void ClickMyComment() {
        // Same pattern as ClickMyLike: the response and any failure are both ignored.
        RetrofitCreateHelper.createApi().ClickMyComment(AppUtils.getUserId(), AppUtils.getUserKey())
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

    /**
     * 系统消息
     */
    private void clickSystemMsg() {
        // Same pattern: the response and any failure are ignored before SystemMessageActivity
        // opens.
        RetrofitCreateHelper.createApi().clickSystemMsg(AppUtils.getUserId(), AppUtils.getUserKey())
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
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so that the page session is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
