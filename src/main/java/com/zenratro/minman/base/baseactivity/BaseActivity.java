/*
 * onCreate registers the page in ActivityTask, sets the layout, binds ButterKnife and calls
 * initData in that order, and onDestroy undoes those steps. dispatchTouchEvent watches every touch
 * for the edge swipe without consuming any. showProgress builds at most one LoadingDialog per
 * page.
 */
package com.zenratro.minman.base.baseactivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.zenratro.minman.rxbus.RxBus;
import com.zenratro.minman.utils.DisplayUtils;
import com.zenratro.minman.widgets.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every page: sets the layout from setLayout(), binds its views, then runs initData(). A swipe to
 * the right that starts at the left edge closes the page unless setSwipeBackEnable(false).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    private Unbinder mUnbinder;
    private LoadingDialog mProgressDialog;
    private boolean mSwipeBackEnable = true;
    /**
     * X of the down event when it began within 20 dp of the left edge, otherwise -1 for no
     * gesture.
     */
    private float mDownX = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityTask.getInstance().addActivity(this);
        setContentView(setLayout());
        // Binding must follow setContentView, since ButterKnife looks the views up in the layout
        // just set.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    protected abstract int setLayout();

    /**
     * Runs once the views are bound.
     */
    protected abstract void initData();

    protected void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * Shows or hides a blocking progress dialog; may be called from any thread.
     */
    protected void showProgress(boolean show) {
        // Posted to the UI thread because dialogs may only be touched there; one dialog is created
        // and then reused.
        runOnUiThread(() -> {
            if (show) {
                if (mProgressDialog == null) {
                    mProgressDialog = new LoadingDialog(this);
                }
                mProgressDialog.show();
            } else if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event reaches the views first, so children still get the full gesture, and their
        // result is returned unchanged.
        boolean handled = super.dispatchTouchEvent(ev);
        if (mSwipeBackEnable) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX() < DisplayUtils.dp2px(20) ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownX >= 0) {
                // A third of the page width to the right closes it.
                if (ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3f) {
                    // On a 1080 px wide window the limit is 360 px: a down at 10 and an up at 400
                    // give 390, which closes the page.
                    finish();
                    AnimUtil.intentSlidOut(this);
                }
                mDownX = -1;
            }
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that the dialog's window does not outlive the activity.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        RxBus.get().unRegister(this);
        mUnbinder.unbind();
        ActivityTask.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
