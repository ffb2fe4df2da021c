/*
 * What creating a group returned: the new group id, its thread id and the kind that was requested.
 */
package com.syvavia.NewGroup.model;

import com.syvavia.Models.GroupType;

import org.json.JSONObject;

public class CreateGroupResult {
    private final GroupType groupType;
    private final String gid;
    private final String tid;

    private CreateGroupResult(GroupType groupType, String gid, String tid) {
        this.groupType = groupType;
        this.gid = gid;
        this.tid = tid;
    }

    /**
     * groupType is not read from the JSON; the caller passes the kind it asked for.
     */
    public static CreateGroupResult fromJson(GroupType groupType, JSONObject json) {
        JSONObject thread = json.optJSONObject("thread");
        // gid is an empty string when _id is missing; tid is null when the thread object is
        // missing.
        return new CreateGroupResult(groupType, json.optString("_id"), thread == null ? null : thread.optString("_id"));
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public String getGid() {
        return gid;
    }

    public String getTid() {
        return tid;
    }
}
