package com.syvavia.realm;

import com.syvavia.Models.GroupDB;

/** The one stored group with the given id. */
public class GroupDBSingleGetter extends RealmGetter<GroupDB> {
    public GroupDBSingleGetter(String groupId) {
        super(GroupDB.class);
        where("_id", groupId);
    }
}
