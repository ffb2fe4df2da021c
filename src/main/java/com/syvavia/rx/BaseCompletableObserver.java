package com.syvavia.rx;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

/** A completable observer whose callbacks default to nothing; errors are logged. */
public class BaseCompletableObserver implements CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.e(e);
    }
}
