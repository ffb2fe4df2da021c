/*
 * Hands back the provider's own transformer, bound to the activity DESTROY event and typed for use
 * in a Completable's compose call.
 */
package com.syvavia.rxlifecycle.extension.java;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.CompletableTransformer;

public final class CompletableExtension {
    private CompletableExtension() {
    }

    /** Cancels a Completable when the provider is destroyed. */
    public static CompletableTransformer untilLifecycleEnd(LifecycleProvider<ActivityEvent> provider) {
        return provider.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
