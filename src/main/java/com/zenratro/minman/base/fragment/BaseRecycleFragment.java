/*
 * Same flow as BaseRecyclerActivity, but driven from initUI instead of initData and without a back
 * button: the views are looked up in the fresh root, three state views are inflated, then the
 * adapter is created and the first request sent.
 */
package com.zenratro.minman.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.R;

/**
 * A fragment around one list, as BaseRecyclerActivity: pull-to-refresh (if setRefresh()), a
 * loading, an empty and an error view, and the first requestData() at the end of initUI. Layouts
 * hold a SwipeRefreshLayout refresh around a RecyclerView recyclerView.
 */
public abstract class BaseRecycleFragment<A extends BaseQuickAdapter> extends BaseCompatFragment {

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
    public int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public void initUI(View root, @Nullable Bundle savedInstanceState) {
        // Lookups use root because getView() stays null until onCreateView returns, and
        // onCreateView is still running here.
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // Inflated against the list's parent but not attached, so they carry its layout params.
        loadingView = getLayoutInflater().inflate(R.layout.view_loading, parent, false);
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, parent, false);
        errorView = getLayoutInflater().inflate(R.layout.view_error, parent, false);
        // A tap on the error view retries the same first-page load as pull-to-refresh.
        errorView.setOnClickListener(v -> requestData());
        mAdapter = initAdapter();
        recyclerView.setAdapter(mAdapter);
        // When setRefresh() is false, refresh is disabled rather than unhooked, and the listener
        // is still set.
        refreshLayout.setEnabled(setRefresh());
        refreshLayout.setOnRefreshListener(this::requestData);
        requestData();
    }
}
