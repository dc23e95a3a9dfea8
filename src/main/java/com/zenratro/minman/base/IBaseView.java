package com.zenratro.minman.base;

import android.support.annotation.NonNull;

public interface IBaseView {
    /**
     * 显示提示信息
     *
     * @param message
     */
    void showToast(String message);

    /**
     * 隐藏软件盘
     */
    void hideKeybord();

    /**
     * 初始化Presenter
     */
    @NonNull
    BasePresenter initPresenter();

    /**
     * 显示等待框
     *
     * @param message
     */
    void showWaitDialog(String message);

    /**
     * 隐藏等待框
     */
    void hideWaitDialog();

    /**
     * 界面销毁
     */
    void back();
}
