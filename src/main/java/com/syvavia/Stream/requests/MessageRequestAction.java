/*
 * Names the backend methods for listing and forwarding messages and turns each into a request
 * object.
 */
package com.syvavia.Stream.requests;

import com.syvavia.network.request.EkoSpiceRequest;

/** Backend calls on messages. */
public enum MessageRequestAction {
    LIST("message.list"),
    FORWARD("message.forward");

    private final String method;

    MessageRequestAction(String method) {
        this.method = method;
    }

    public EkoSpiceRequest toRequest() {
        // Builds a new request on every call, so no request object is shared.
        return new EkoSpiceRequest(method);
    }
}
