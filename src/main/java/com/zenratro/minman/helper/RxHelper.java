/*
 * Gives every request chain one transformer, so network work runs on RxJava's io pool and results
 * arrive on Android's main thread.
 */
package com.zenratro.minman.helper;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threads for requests: the work on io, the results on the main thread.
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
