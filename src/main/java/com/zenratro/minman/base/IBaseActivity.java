package com.zenratro.minman.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 *
 * activity基类接口
 */
public interface IBaseActivity extends IBaseView {
    /**
     * 开启新的activity
     * @param clazz 目标activity
     */
    void startNewActivity(@NonNull Class<?> clazz);

    /**
     * Activity跳转页面携带数据
     * @param clazz  目标activity
     * @param bundle 数据
     */
    void startNewActivity(@NonNull Class<?> clazz, Bundle bundle);

    /**
     * Activity跳转页面携带数据
     * @param clazz       目标activity
     * @param bundle      数据
     * @param requestCode 请求码
     */
    void startNewActivityForResult(@NonNull Class<?> clazz, Bundle bundle, int requestCode);
}
