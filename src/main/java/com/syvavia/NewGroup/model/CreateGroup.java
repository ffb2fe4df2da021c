/*
 * Immutable description of a group to create: its title, kind and member user ids.
 */
package com.syvavia.NewGroup.model;

import com.syvavia.Models.GroupType;

import java.util.List;

public class CreateGroup {
    private final String title;
    private final GroupType groupType;
    private final List<String> userIds;

    public CreateGroup(String title, GroupType groupType, List<String> userIds) {
        this.title = title;
        this.groupType = groupType;
        // The list is kept as given, not copied, so later changes by the caller show through
        // getUserIds.
        this.userIds = userIds;
    }

    public String getTitle() {
        return title;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
