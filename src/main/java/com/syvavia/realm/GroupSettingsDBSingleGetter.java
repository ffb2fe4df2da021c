package com.syvavia.realm;

import com.syvavia.Models.GroupSettingsDB;

/** The stored settings of the group with the given id. */
public class GroupSettingsDBSingleGetter extends RealmGetter<GroupSettingsDB> {
    public GroupSettingsDBSingleGetter(String groupId) {
        super(GroupSettingsDB.class);
        where("gid", groupId);
    }
}
