/*
 * A Realm row of per-group settings keyed by gid, so each group has at most one row, holding its
 * notification level and whether it is open. Both values can change after creation; gid cannot.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupSettingsDB extends RealmObject {
    @PrimaryKey
    private String gid;
    private String notificationLevel;
    private boolean isOpen;

    /**
     * Realm needs a public no-argument constructor to create managed objects.
     */
    public GroupSettingsDB() {
    }

    public GroupSettingsDB(String gid, String notificationLevel, boolean isOpen) {
        this.gid = gid;
        this.notificationLevel = notificationLevel;
        this.isOpen = isOpen;
    }

    public String getGid() {
        return gid;
    }

    public String getNotificationLevel() {
        return notificationLevel;
    }

    public void setNotificationLevel(String notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
