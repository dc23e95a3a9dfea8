/*
 * Holds RxJava subscriptions in one CompositeDisposable so they can all be cancelled together.
 */
package com.zenratro.minman;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public RxManager() {

    }

    public void register(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    // 取消订阅
    public void unSubscribe() {
        // Disposing the container cancels every registered subscription, and any disposable
        // registered afterwards is disposed at once.
        mCompositeDisposable.dispose();
    }
}
