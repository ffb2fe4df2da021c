package com.syvavia.network.request;

import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.rx.BaseObserver;

/** Observes a backend call's results. */
public class EkoSpiceBaseObserver extends BaseObserver<RxRpcCallback.Result> {
}
