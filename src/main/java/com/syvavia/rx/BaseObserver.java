package com.syvavia.rx;

import rx.Subscriber;

import timber.log.Timber;

/** An observer whose callbacks default to nothing; errors are logged. */
public class BaseObserver<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
    }

    @Override
    public void onNext(T t) {
    }
}
