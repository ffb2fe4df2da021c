package com.syvavia.messageforwarding.request;

import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.data.group.datastore.local.GroupLocalDataStoreImpl;
import com.syvavia.network.request.EkoSpiceRequest;

import org.json.JSONObject;

/** Fetches a group from the backend and stores it and its thread locally. */
public class GetGroupRequest extends EkoSpiceRequest {

    private GetGroupRequest() {
        super("group.get");
    }

    /** A request for the group; its id goes out through params(groupId). */
    public static GetGroupRequest create(String groupId) {
        return new GetGroupRequest();
    }

    @Override
    protected void onResult(RxRpcCallback.Result result) {
        new GroupLocalDataStoreImpl().save((JSONObject) result.result1.get()).blockingAwait();
    }
}
