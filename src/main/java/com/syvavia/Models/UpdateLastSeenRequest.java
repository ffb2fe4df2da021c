/*
 * Immutable pair of a group id and the last-seen value to store for that group.
 */
package com.syvavia.Models;

public class UpdateLastSeenRequest {
    private final String groupId;
    private final long lastSeen;

    public UpdateLastSeenRequest(String groupId, long lastSeen) {
        this.groupId = groupId;
        this.lastSeen = lastSeen;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getLastSeen() {
        return lastSeen;
    }
}
