/*
 * A Realm row linking one user to one group, with the user's name and a position.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupUserDB extends RealmObject {
    /** The group id and the user id, joined by ':'. */
    @PrimaryKey
    private String id;
    private String gid;
    private String uid;
    private String name;
    private int position;

    /**
     * Needed by Realm to create managed objects.
     */
    public GroupUserDB() {
    }

    public GroupUserDB(String gid, String uid, String name, int position) {
        // For gid "g1" and uid "u2" the key is "g1:u2", so storing the same pair again targets the
        // same row.
        this.id = gid + ":" + uid;
        this.gid = gid;
        this.uid = uid;
        this.name = name;
        this.position = position;
    }

    public String getGid() {
        return gid;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
