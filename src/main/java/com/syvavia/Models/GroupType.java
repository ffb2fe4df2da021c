/*
 * Maps group kinds to the strings the API uses and back.
 */
package com.syvavia.Models;

public enum GroupType {
    GROUP("group"),
    DIRECT("direct"),
    WORKSPACE("workspace"),
    UNKNOWN("unknown");

    private final String apiKey;

    GroupType(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static GroupType fromApiString(String apiKey) {
        for (GroupType type : values()) {
            // The match is exact and case-sensitive; a null, unknown or differently cased string
            // such as "Group" gives UNKNOWN.
            if (type.apiKey.equals(apiKey)) return type;
        }
        return UNKNOWN;
    }
}
