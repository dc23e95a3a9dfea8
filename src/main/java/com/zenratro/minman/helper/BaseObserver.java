/*
 * Turns an RxJava Observer for BaseEntity responses into simpler callbacks. Subscribing fires
 * onRequestStart. Each item or error first fires onRequestEnd. An item then goes to onSuccess with
 * its IsSuccess flag, and an error goes to onFailure with a numeric status picked by the exception
 * type. Exceptions thrown by these callbacks are printed and swallowed, so they do not turn into a
 * stream error.
 */
package com.zenratro.minman.helper;

import android.accounts.NetworkErrorException;

import com.zenratro.minman.model.BaseEntity;
import com.zenratro.minman.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseEntity<T> tBaseEntity) {
        // Runs once per item. A source that emits one item and then completes, as a Retrofit call
        // does, ends each request once, because onComplete is empty.
        onRequestEnd();
        try {
            boolean isSuccess = tBaseEntity.isIsSuccess();
            // Called for both true and false, so the subclass must check the flag. A response
            // without an IsSuccess key parses to false.
            onSuccess(tBaseEntity, isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(e.toString()+"--- 错误状态");
        onRequestEnd();
        try {
            if (e instanceof ConnectException) {
                // Status codes: 1 for ConnectException, 2 for SocketTimeoutException, 3 for
                // NetworkErrorException, and 0 for any other error, such as an HTTP error status
                // or a JSON parse failure.
                onFailure(e, 1);
            } else if (e instanceof SocketTimeoutException) {
                onFailure(e, 2);
            } else if (e instanceof NetworkErrorException) {
                onFailure(e, 3);
            } else {
                onFailure(e, 0);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(BaseEntity<T> model, boolean isSuccess) throws Exception;

    protected abstract void onFailure(Throwable e, int status) throws Exception;

    protected void onCodeError(BaseEntity<T> model) throws Exception {
    }

    protected void onRequestStart() {
    }

    protected void onRequestEnd() {
    }
}
