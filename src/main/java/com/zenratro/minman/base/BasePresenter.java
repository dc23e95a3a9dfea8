/*
 * Base presenter that holds a model and view pair plus an RxManager for its subscriptions;
 * attachMV wires the pair in and starts the presenter, and detachMV tears it down.
 */
package com.zenratro.minman.base;

import android.support.annotation.NonNull;

import com.zenratro.minman.RxManager;

/**
 * BasePresenter
 */
public abstract class BasePresenter<M, V> {

    public M mIModel;
    public V mIView;
    protected RxManager mRxManager = new RxManager();

    /**
     * 可适用对象来进行初始化
     */
    public abstract void onStart();

    /**
     * 传入
     *     @param mIModel Model
     * @param mIView  View
     */
    public void attachMV(@NonNull M mIModel, @NonNull V mIView) {
        this.mIModel = mIModel;
        this.mIView = mIView;
        // onStart runs only after both fields are set, so it may use them.
        this.onStart();
    }

    /**
     * 解除绑定并取消订阅
     */
    public void detachMV() {
        mRxManager.unSubscribe();
        mIView = null;
        mIModel = null;
    }

    /**
     * @return Model
     */
    public abstract M getModel();
}
