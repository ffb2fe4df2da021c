/*
 * Bridges the RxJava 2 activity lifecycle into an RxJava 1 stream. The source is mirrored until
 * the first DESTROY event, and then takeUntil completes it.
 */
package com.syvavia.rxlifecycle.extension.java;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public final class ObservableExtension {
    private ObservableExtension() {
    }

    /** Ends an RxJava 1 stream when the provider is destroyed. */
    public static <T> Observable.Transformer<T, T> untilLifecycleEnd(final LifecycleProvider<ActivityEvent> provider) {
        final Observable<ActivityEvent> destroyed = Observable.unsafeCreate(subscriber -> {
            Disposable disposable = provider.lifecycle()
                    .filter(event -> event == ActivityEvent.DESTROY)
                    .take(1)
                    .subscribe(subscriber::onNext);
            // Unsubscribing the RxJava 1 side disposes the lifecycle subscription, so it does not
            // outlive the stream.
            subscriber.add(Subscriptions.create(disposable::dispose));
        });
        return source -> source.takeUntil(destroyed);
    }
}
