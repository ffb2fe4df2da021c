/*
 * Parses a page of shareable groups from JSON into GroupDB objects plus an overall total.
 */
package com.syvavia.Models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the groups that content can be shared into. */
public class SharingInGroupResult {
    private final List<GroupDB> groups = new ArrayList<>();
    private final int total;

    public SharingInGroupResult(JSONObject json) {
        JSONArray groups = json.optJSONArray("groups");
        // A missing groups array leaves the list empty.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            this.groups.add(GroupDB.fromJson(groups.optJSONObject(i)));
        }
        // Read separately from the list, 0 if absent, so it need not equal getGroups().size().
        total = json.optInt("total");
    }

    public List<GroupDB> getGroups() {
        return groups;
    }

    public int getTotal() {
        return total;
    }
}
