package com.syvavia.core.service.rxsocket;

import com.google.common.base.Optional;

import org.json.JSONArray;

/** What an RPC call to the backend gives back. */
public final class RxRpcCallback {
    private RxRpcCallback() {
    }

    public static final class Result {
        /** The first value the call returned, absent when it returned none. */
        public final Optional<Object> result1;

        public Result(JSONArray result) {
            Object first = result == null ? null : result.opt(0);
            result1 = Optional.fromNullable(first == org.json.JSONObject.NULL ? null : first);
        }
    }

    /** A call that failed, with the kind of failure to show. */
    public static final class Error extends Exception {
        private final BackendErrorType type;

        public Error(BackendErrorType type, String message, Throwable cause) {
            super(message, cause);
            this.type = type;
        }

        public BackendErrorType getType() {
            return type;
        }
    }
}
