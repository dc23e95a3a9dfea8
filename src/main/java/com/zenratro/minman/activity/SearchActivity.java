/*
 * Search screen for posts in one game region. The region id arrives in the intent built by
 * search(Context,int). A query runs when the keyboard's search action is pressed or when
 * requestData is called. Each query clears the list, shows the loading view and passes the query
 * text to the adapter, then either fills the list with results or shows the empty or error view.
 * Tapping a result opens that post's detail screen, the clear button empties the box, and cancel
 * closes the screen with a slide-out animation.
 */
package com.zenratro.minman.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenratro.minman.R;
import com.zenratro.minman.adapter.SearchAdapter;
import com.zenratro.minman.base.baseactivity.AnimUtil;
import com.zenratro.minman.base.baseactivity.BaseRecyclerActivity;
import com.zenratro.minman.base.baseactivity.IntentActivity;
import com.zenratro.minman.helper.BaseObserver;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.helper.RxHelper;
import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.model.SearchBean;
import com.zenratro.minman.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseRecyclerActivity<SearchAdapter> {
    @BindView(R.id.edit_msg)
    EditText editMsg;
    @BindView(R.id.clean)
    ImageButton clean;
    private int gameRegionId;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void search(Context context, int gameRegionId){
        Intent intent  = new Intent(context, SearchActivity.class);
        intent.putExtra("GameRegionId",gameRegionId);
        IntentActivity.intentBase((Activity) context, intent, false);
    }

    @Override
    protected boolean setRefresh() {
        // Returning false opts this list out of pull-to-refresh.
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchAdapter initAdapter() {
        // An existing adapter is reused, so repeated calls return the same instance.
        if (mAdapter == null) {
            mAdapter = new SearchAdapter();
        }
        return mAdapter;
    }

    @Override
    protected void requestData() {
        // search returns at once while the box is blank, so a request made before the user types
        // does nothing.
        search();
    }


    @Override
    protected void initData() {
        super.initData();
        // Defaults to 0 when no region was passed; the value is sent unchanged with every query.
        gameRegionId = getIntent().getIntExtra("GameRegionId",0);
        TextView textView = emptyView.findViewById(R.id.hint);
        // The null check skips the custom text when emptyView has no hint child.
        if (textView != null) {
            textView.setText(getString(R.string.search_empty));
        }

        editMsg.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false leaves every other action to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideInput(this);
                search();
                return true;
            }
            return false;
        });
        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This tests the raw, untrimmed length, so a box holding only spaces still shows
                // the clear button even though search ignores such input.
                if (s.length() > 0) {
                    clean.setVisibility(View.VISIBLE);
                } else {
                    clean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item id becomes a string for openPost, so id 42 is passed as "42".
            PostDetailActivity.openPost(this,
                    "" + mAdapter.getItem(position).getId());
        });
    }

    private void search() {
        String content = editMsg.getText().toString().trim();
        // Blank or whitespace-only input returns before the list is touched, so the current
        // results stay on screen.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Old results are cleared first so the loading view can show while the request is in
        // flight.
        mAdapter.setNewData(null);
        mAdapter.setEmptyView(loadingView);
        mAdapter.setContent(content);
        RetrofitCreateHelper.createApi()
                .search(AppUtils.getUserId(), AppUtils.getUserKey(), content,gameRegionId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseObserver<SearchBean>() {
                    @Override
                    protected void onSuccess(BaseEntity<SearchBean> entity, boolean isSuccess) throws Exception {
                        // An empty result set shows the empty view, the same as an unsuccessful
                        // reply.
                        if (isSuccess && !entity.getObjData().isEmpty()) {
                            mAdapter.setNewData(entity.getObjData());
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int code) throws Exception {
                        // Any transport error shows the error view in place of the list.
                        mAdapter.setEmptyView(errorView);
                    }
                });
    }


    @OnClick({R.id.cancel, R.id.clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                AnimUtil.intentSlidOut(this);
                break;
            case R.id.clean:
                // Clearing the text does not start a search, so the result list stays as it was.
                editMsg.setText("");
                clean.setVisibility(View.GONE);
                break;
        }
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
