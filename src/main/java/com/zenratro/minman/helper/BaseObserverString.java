/*
 * Follows the same flow as BaseObserver, for BaseEntityString, whose ObjData is one string.
 * Subscribing calls onRequestStart. Each item or error calls onRequestEnd first, then onSuccess
 * with the IsSuccess flag or onFailure with a status of 1, 2, 3 or 0. Exceptions thrown by those
 * callbacks are printed and swallowed, and onError writes no log line.
 */
package com.zenratro.minman.helper;

import android.accounts.NetworkErrorException;

import com.zenratro.minman.model.BaseEntityString;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class BaseObserverString implements Observer<BaseEntityString> {

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseEntityString tBaseEntity) {
        onRequestEnd();
        try {
            boolean isSuccess = tBaseEntity.isIsSuccess();
            // Receives both true and false results. A missing ObjData key reaches the subclass as
            // null.
            onSuccess(tBaseEntity, isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        onRequestEnd();
        try {
            if (e instanceof ConnectException) {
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

    protected abstract void onSuccess(BaseEntityString model, boolean isSuccess) throws Exception;

    protected abstract void onFailure(Throwable e, int status) throws Exception;

    protected void onCodeError(BaseEntityString model) throws Exception {
    }

    protected void onRequestStart() {
    }

    protected void onRequestEnd() {
    }
}
