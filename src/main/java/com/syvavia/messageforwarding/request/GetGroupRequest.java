package com.syvavia.messageforwarding.request;

import com.syvavia.Models.GroupDB;
import com.syvavia.Models.ThreadDB;
import com.syvavia.core.service.rxsocket.RxRpcCallback;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.network.request.EkoSpiceRequest;

import io.realm.Realm;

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
        final JSONObject group = (JSONObject) result.result1.get();
        RealmUtil.executeTransaction(Realm.getDefaultConfiguration(), realm -> {
            realm.copyToRealmOrUpdate(GroupDB.fromJson(group));
            realm.copyToRealmOrUpdate(ThreadDB.fromJson(group.getJSONObject("thread")));
        });
    }
}
