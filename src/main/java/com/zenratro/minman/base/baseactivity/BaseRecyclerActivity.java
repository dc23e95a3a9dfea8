/*
 * initData finds the list and refresh views, inflates the three state views once, creates the
 * adapter through initAdapter and starts the first load. The state views are only kept here, for
 * subclasses to hand to the adapter.
 */
package com.zenratro.minman.base.baseactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.R;

/**
 * A page around one list: pull-to-refresh (if setRefresh()), a loading, an empty and an error view
 * for the adapter, and the first requestData() at the end of initData. Layouts given by setLayout()
 * hold a SwipeRefreshLayout refresh around a RecyclerView recyclerView.
 */
public abstract class BaseRecyclerActivity<A extends BaseQuickAdapter> extends BaseActivity {

    protected A mAdapter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    protected View loadingView;
    protected View emptyView;
    protected View errorView;

    protected abstract A initAdapter();

    /**
     * Loads the first page; also run by pull-to-refresh and a tap on the error view.
     */
    protected abstract void requestData();

    protected abstract boolean setRefresh();

    @Override
    protected int setLayout() {
        return R.layout.activity_base_recycler;
    }

    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh);
        // Layouts with their own header (e.g. the search page) have no back button.
        View back = findViewById(R.id.image_back);
        if (back != null) {
            back.setOnClickListener(v -> {
                finish();
                AnimUtil.intentSlidOut(this);
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // Inflated against the list's parent with attachToRoot false, so they get its layout
        // params but stay detached until used.
        loadingView = getLayoutInflater().inflate(R.layout.view_loading, parent, false);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, parent, false);
        errorView = getLayoutInflater().inflate(R.layout.view_error, parent, false);
        errorView.setOnClickListener(v -> requestData());
        // initAdapter runs after the state views exist, so it can already use them.
        mAdapter = initAdapter();
        // setAdapter only: some pages bind the adapter to the list themselves.
        recyclerView.setAdapter(mAdapter);
        // The listener is set even when refreshing is off; setEnabled(false) only blocks the pull
        // gesture.
        refreshLayout.setEnabled(setRefresh());
        refreshLayout.setOnRefreshListener(this::requestData);
        // This comes last, so mAdapter and every view are ready when the request starts.
        requestData();
    }

    /**
     * Shows the text as the toolbar title.
     */
    public void setTitle(String title) {
        TextView textView = findViewById(R.id.title);
        textView.setText(title);
    }

    /**
     * The empty view with its hint set to msg.
     */
    protected View setEmptyViewMsg(String msg) {
        // There is only one empty view, so each call overwrites the previous hint and returns the
        // same view.
        TextView hint = emptyView.findViewById(R.id.hint);
        hint.setText(msg);
        return emptyView;
    }
}
