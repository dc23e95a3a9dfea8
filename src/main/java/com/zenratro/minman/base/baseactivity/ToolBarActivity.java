/*
 * BaseActivity.onCreate calls setContentView(setLayout()), which lands in the override here and
 * nests the page under activity_base_toolbar. State views are added on top of that content and
 * tracked in mStateView, so at most one covers it.
 */
package com.zenratro.minman.base.baseactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenratro.minman.R;

/**
 * A page under a toolbar with a back button, a title and a right-hand text. The page's own layout
 * goes into the FrameLayout content, where the request states (loading, no data, no network) can
 * cover it.
 */
public abstract class ToolBarActivity extends BaseActivity {

    private FrameLayout mContent;
    private View mStateView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_toolbar);
        mContent = findViewById(R.id.content);
        // attachToRoot true adds the page straight into content, beneath any state view added
        // later.
        getLayoutInflater().inflate(layoutResID, mContent, true);
    }

    /**
     * The toolbar title; pages that set R.id.title themselves keep the default "".
     */
    public String setupToolBarTitle() {
        return "";
    }

    @Override
    protected void initData() {
        TextView title = findViewById(R.id.title);
        title.setText(setupToolBarTitle());
        findViewById(R.id.image_back).setOnClickListener(v -> {
            finish();
            AnimUtil.intentSlidOut(this);
        });
    }

    protected void OnRequestLoading() {
        showState(R.layout.view_loading);
    }

    protected void OnRequestSuccess() {
        // This is also the way out of any state; when no state is shown it does nothing.
        if (mStateView != null) {
            mContent.removeView(mStateView);
            mStateView = null;
        }
    }

    protected void OnNoData(String msg) {
        TextView hint = showState(R.layout.view_empty).findViewById(R.id.hint);
        hint.setText(msg);
    }

    protected void OnNoConnect() {
        showState(R.layout.view_error);
    }

    /**
     * Puts the state view over the page, in place of the one shown before.
     */
    private View showState(int layoutResID) {
        // Clearing first keeps one state at a time: OnRequestLoading followed by OnNoData swaps
        // the spinner for the empty view.
        OnRequestSuccess();
        mStateView = getLayoutInflater().inflate(layoutResID, mContent, false);
        // Taps on the state view must not reach the page under it.
        mStateView.setClickable(true);
        mContent.addView(mStateView);
        return mStateView;
    }
}
