package com.syvavia.Models;

import org.json.JSONObject;

/** The groups that content can be shared into whose title matches a search term. */
public class SharingInGroupSearchResult extends SharingInGroupResult {
    public SharingInGroupSearchResult(JSONObject json) {
        super(json);
    }
}
