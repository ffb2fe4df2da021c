/*
 * A Realm row for a group, keyed by _id and filled from the server's JSON by fromJson. Archived,
 * pinned and last-seen state can be changed locally through setters. lastSeen is never read from
 * JSON, so it holds whatever setLastSeen stored, or 0 on a fresh object.
 */
package com.syvavia.Models;

import com.syvavia.eko.Utils.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class GroupDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String title;
    private String type;
    private String coverPhoto;
    private String tid;
    private boolean isArchived;
    private boolean isPinned;
    private boolean isEnabled;
    private boolean isUnlocked;
    private long lastActivity;
    private long lastSeen;

    /** lastActivity comes as the server's date string, or as millis once converted. */
    public static GroupDB fromJson(JSONObject json) {
        GroupDB group = new GroupDB();
        group._id = json.optString("_id");
        group.title = json.optString("title");
        group.type = json.optString("type");
        group.coverPhoto = json.optString("coverPhoto");
        JSONObject thread = json.optJSONObject("thread");
        // tid is null when there is no thread object, and an empty string when the thread has no
        // _id.
        group.tid = thread == null ? null : thread.optString("_id");
        group.isArchived = json.optBoolean("isArchived");
        group.isPinned = json.optBoolean("isPinned");
        // Only isEnabled defaults to true when absent; the other flags default to false.
        group.isEnabled = json.optBoolean("isEnabled", true);
        group.isUnlocked = json.optBoolean("isUnlocked");
        Object lastActivity = json.opt("lastActivity");
        // A number is taken as millis with any fraction cut off, e.g. 1500.9 becomes 1500;
        // anything else, including a missing key read as an empty string, goes to
        // DateUtils.stringToMillis.
        group.lastActivity = lastActivity instanceof Number
                ? ((Number) lastActivity).longValue()
                : DateUtils.stringToMillis(json.optString("lastActivity"));
        return group;
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getTid() {
        return tid;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean archived) {
        isArchived = archived;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public long getLastActivity() {
        return lastActivity;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }
}
