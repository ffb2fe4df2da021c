/*
 * A Realm row for a thread of a group, read from JSON by fromJson and written back by toJson. Name
 * and sync state can change locally; syncState is never read from or written to JSON.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String gid;
    private String name;
    private int unreadCount;
    private int syncState;

    public static ThreadDB fromJson(JSONObject json) {
        ThreadDB thread = new ThreadDB();
        thread._id = json.optString("_id");
        thread.gid = json.optString("gid");
        thread.name = json.optString("name");
        // A missing unreadCount reads as 0; syncState stays 0 on a fresh object.
        thread.unreadCount = json.optInt("unreadCount");
        return thread;
    }

    public JSONObject toJson() throws JSONException {
        // Only _id, gid and name are sent. org.json drops a key whose value is null, so a null
        // name is left out rather than sent as null.
        return new JSONObject().put("_id", _id).put("gid", gid).put("name", name);
    }

    public String get_id() {
        return _id;
    }

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }
}
