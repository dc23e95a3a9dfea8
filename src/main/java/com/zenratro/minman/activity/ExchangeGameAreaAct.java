/*
 * Shows a list of game areas fetched from the server and lets the user pick one. initData sets up
 * a two-column grid and starts the request. On success the first area fills the header banner,
 * icon, name and two counters, and the rest go to the grid adapter. Tapping a grid item sends that
 * area's id to the server; if the server accepts, the screen closes and posts the value 1 on
 * RxBus. Tapping the card view closes the screen without choosing.
 */
package com.zenratro.minman.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.HotGameAreaAdapter;
import com.zenratro.minman.base.baseactivity.AnimUtil;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.GameAreaBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ExchangeGameAreaAct extends ToolBarActivity {


    @BindView(R.id.image_back)
    ImageButton mImageBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.iv_game_icon)
    ImageView mIvGameIcon;
    @BindView(R.id.tv_game_name)
    TextView mTvGameName;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hot_area)
    TextView mTvHotArea;
    /**
     * Holds only the areas after the first, since the first one is shown in the header instead.
     */
    private HotGameAreaAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_exchange_game_area;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle.setText("选择专区");
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HotGameAreaAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The click position indexes the adapter's own list, which already begins at the server's
        // second item, so no offset is needed here.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GameAreaBean item = mAdapter.getItem(position);
            selectGameArea(item.getId());
        });
        // The loading state is shown before the request starts, and each outcome of getGameArea
        // replaces it: success, no data, or no connection.
        OnRequestLoading();
        getGameArea();
    }

    @OnClick(R.id.cardview)
    public void onViewClicked() {
        finish();
        AnimUtil.intentSlidIn(this);
    }

    private void getGameArea() {
        RetrofitCreateHelper.createApi()
                .gameArea(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<GameAreaBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<GameAreaBean> baseEntity, boolean isSuccess) throws Exception {
                        // When the server reports failure, the screen shows an empty-data message
                        // instead of the list.
                        if (isSuccess) {
                            OnRequestSuccess();
                            if (baseEntity.getObjData() != null) {
                                if (baseEntity.getObjData().size() >= 1) {
                                    GameAreaBean topBean = baseEntity.getObjData().get(0);
                                    DisplayUtils.displayImage(ExchangeGameAreaAct.this ,topBean.getCoverLogoUrl() ,mIvBanner);
                                    DisplayUtils.displayImage(ExchangeGameAreaAct.this ,topBean.getGameRegionLogoUrl() ,mIvGameIcon);
                                    mTvGameName.setText(topBean.getGameRegionName());
                                    // Counts above 10000 are shown in units of ten thousand with a
                                    // "W" suffix. For example, 25000 gives 2.5W, and 12345 gives
                                    // 1.2345W because the double is not rounded. Exactly 10000 is
                                    // not above the limit and shows as 10000.
                                    mTvPeopleNum.setText(topBean.getNumberDistricts() > 10000 ? topBean.getNumberDistricts() / 10000.0 + "W" : topBean.getNumberDistricts() + "");
                                    mTvCommentNum.setText(topBean.getInvitationNumber() > 10000 ? topBean.getInvitationNumber() / 10000.0 + "W" : topBean.getInvitationNumber() + "");
                                    // With a single area the header already shows it, so the
                                    // hot-area label is hidden and the adapter is not given new
                                    // data.
                                    if (baseEntity.getObjData().size() > 1) {
                                        mTvHotArea.setVisibility(View.VISIBLE);
                                        // subList is a view from index 1 to the end, so for four
                                        // areas the grid gets the last three.
                                        mAdapter.setNewData(baseEntity.getObjData().subList(1, baseEntity.getObjData().size()));
                                    } else {
                                        mTvHotArea.setVisibility(View.GONE);
                                    }
                                } else {
                                    mTvHotArea.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            OnNoData("暂无数据");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        OnNoConnect();
                    }
                });
    }

    /**
     * Sends the chosen area id with the user id and key. The screen closes only when the server
     * accepts; otherwise it stays open and toasts the server's message so the user can pick again.
     */
    private void selectGameArea(int gameId) {
        RetrofitCreateHelper.createApi()
                .selectGameArea(AppUtils.getUserId(), AppUtils.getUserKey(), gameId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(BaseEntity<Object> baseEntity, boolean isSuccess) throws Exception {
                        if (isSuccess) {
                            finish();
                            // Posted only after the server accepted the choice. finish only
                            // schedules closing, so this call and the animation still run.
                            RxBus.get().send(1);
                            AnimUtil.intentSlidIn(ExchangeGameAreaAct.this);
                        } else {
                            ToastUtils.showToast(baseEntity.getMsg());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        ToastUtils.showToast("网络异常");
                    }
                });
    }

    /**
     * Pairs with onPause so MobclickAgent counts the time this screen is in the foreground.
     */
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
