/*
 * onCreateView inflates the layout without attaching it, binds ButterKnife to that root, passes
 * the arguments to getBundle and then calls initUI; onDestroyView unregisters from RxBus and
 * unbinds.
 */
package com.zenratro.minman.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.widgets.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every fragment: inflates getLayoutId(), binds its views, hands over its arguments through
 * getBundle, then runs initUI.
 */
public abstract class BaseCompatFragment extends Fragment {

    /**
     * The page name for analytics.
     */
    protected String TAG = getClass().getSimpleName();
    private Unbinder mUnbinder;
    private LoadingDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // getArguments() is null when none were set, so overrides must accept null.
        getBundle(getArguments());
        initUI(view, savedInstanceState);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void initUI(View root, @Nullable Bundle savedInstanceState);

    /**
     * Receives the fragment's arguments before initUI.
     */
    public void getBundle(Bundle args) {
    }

    /**
     * Shows or hides a blocking progress dialog.
     */
    protected void showProgress(boolean show) {
        // Unlike BaseActivity's version, this does not post to the UI thread, so call it from the
        // main thread; the dialog is built once from getActivity() and then reused.
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(getActivity());
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unRegister(this);
        // Unbinding clears the bound fields once the view is gone, even though the fragment itself
        // may live on.
        mUnbinder.unbind();
    }
}
