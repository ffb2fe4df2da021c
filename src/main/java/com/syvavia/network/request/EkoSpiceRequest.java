package com.syvavia.network.request;

import com.syvavia.core.service.rxsocket.RxRpcCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/** One RPC call to the backend: a method name and its parameters. */
public class EkoSpiceRequest {
    private final String method;
    private final JSONArray params = new JSONArray();

    public EkoSpiceRequest(String method) {
        this.method = method;
    }

    /** Arrays and collections go out as JSON arrays. */
    public EkoSpiceRequest params(Object... values) {
        for (Object value : values) {
            if (value instanceof Object[]) {
                params.put(new JSONArray(java.util.Arrays.asList((Object[]) value)));
            } else if (value instanceof Collection) {
                params.put(new JSONArray((Collection<?>) value));
            } else {
                params.put(value);
            }
        }
        return this;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("method", method).put("params", params);
    }

    /** Runs, off the main thread, once the call succeeded and before its result is emitted. */
    protected void onResult(RxRpcCallback.Result result) throws Exception {
    }
}
