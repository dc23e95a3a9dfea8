/*
 * Shows the game areas a user picks from on first entry and records the choice on the server.
 * initData binds the list to an adapter and starts getGameArea, whose result fills the adapter. A
 * click on a row passes that row's id to selectGameArea, which posts it and then moves on to
 * HomeActivity. Both requests carry the stored user id and key and go through RxHelper's scheduler
 * transform before their callbacks touch the views.
 */
package com.zenratro.minman.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.SelectGameAreaAdapter;
import com.zenratro.minman.base.baseactivity.ActivityTask;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.base.baseactivity.ToolBarActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.GameAreaBean;
import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.utils.AppUtils;
import com.zenratro.minman.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

//首次进入选择专区

public class FirstSelectGameAreaAct extends ToolBarActivity {
    @BindView(R.id.image_back)
    ImageButton mImageBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initData before either request starts, so the network callbacks can fill it and
     * read rows from it.
     */
    private SelectGameAreaAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_select_game_area;
    }

    @Override
    protected void initData() {
        super.initData();
        // With the back button hidden, choosing a row is the way forward from this screen.
        mImageBack.setVisibility(View.INVISIBLE);
        mTitle.setText("选择专区");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SelectGameAreaAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The clicked position is turned into an area id through the adapter, so the id sent
        // belongs to the item shown at that position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> selectGameArea(mAdapter.getItem(position).getId()));
        getGameArea();
    }

    /**
     * 游戏专区列表
     */
    private void getGameArea() {
        RetrofitCreateHelper.createApi().gameArea(AppUtils.getUserId(), AppUtils.getUserKey())
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseObserver<GameAreaBean>() {
            @Override
            protected void onSuccess(BaseEntity<GameAreaBean> baseEntity, boolean isSuccess) throws Exception {
                // When the result reports failure, or onFailure runs, the list keeps its current
                // content (empty on first load) and no message appears.
                if (isSuccess) {
                    mAdapter.setNewData(baseEntity.getObjData());
                }
            }

            @Override
            protected void onFailure(Throwable e, int errorType) throws Exception {

            }
        });
    }

    /**
     * 游戏专区选择
     */
    private void selectGameArea(int id) {
        RetrofitCreateHelper.createApi().selectGameArea(AppUtils.getUserId(), AppUtils.getUserKey(), id)
                .compose(RxHelper.rxSchedulerHelper()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(BaseEntity<Object> baseEntity, boolean isSuccess) throws Exception {
                if (isSuccess) {
                    // An existing HomeActivity is sent the value 1 on RxBus before navigation so
                    // it can react to the new area. When none exists, the event is skipped.
                    if (ActivityTask.getInstance().isExist(HomeActivity.class.getSimpleName())) {
                        RxBus.get().send(1);
                    }
                    IntentActivity.intent(FirstSelectGameAreaAct.this,
                            HomeActivity.class, true);
                } else {
                    // The server's own message is shown when the call completes but reports
                    // failure. Transport errors get the fixed network message in onFailure
                    // instead.
                    ToastUtils.showToast(baseEntity.getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable e, int errorType) throws Exception {
                ToastUtils.showToast("网络异常");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics page tracking; each onResume report is paired with the onPause report
        // below.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
