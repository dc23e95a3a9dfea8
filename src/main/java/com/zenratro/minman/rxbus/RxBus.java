/*
 * Turns int codes into method calls on registered objects. register subscribes the object to one
 * shared subject and keeps the Disposable under that object. Each code moves to the main thread,
 * where dispatch finds the object's annotated methods by reflection. unRegister disposes the
 * subscription.
 */
package com.zenratro.minman.rxbus;

import com.zenratro.minman.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * An event bus of int codes. A registered object gets each code sent after it registered, through
 * its @Subscribe(code = ...) methods, until it unregisters.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * toSerialized lets send be called from several threads at once while the subject still
     * delivers one code at a time.
     */
    private final Subject<Integer> mBus = PublishSubject.<Integer>create().toSerialized();
    private final Map<Object, Disposable> mSubscribers = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        mSubscribers.put(subscriber, mBus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> dispatch(subscriber, code)));
    }

    public void unRegister(Object subscriber) {
        Disposable disposable = mSubscribers.remove(subscriber);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void send(int code) {
        mBus.onNext(code);
    }

    private void dispatch(Object subscriber, int code) {
        // getMethods covers only public methods, inherited ones included, and it is scanned again
        // for every code delivered.
        for (Method method : subscriber.getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.code() == code) {
                try {
                    // The method is called with no arguments; anything thrown, including the error
                    // for a method that takes parameters, is only logged.
                    method.invoke(subscriber);
                } catch (Exception e) {
                    LogUtil.e("RxBus " + code, e);
                }
            }
        }
    }
}
