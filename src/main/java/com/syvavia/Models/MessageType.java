/*
 * Maps message kinds to the strings the API uses and back.
 */
package com.syvavia.Models;

public enum MessageType {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    FILE("file"),
    BOT("bot"),
    UNKNOWN("unknown");

    private final String apiKey;

    MessageType(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static MessageType fromApiString(String apiKey) {
        for (MessageType type : values()) {
            // Exact, case-sensitive match; a null, unknown or differently cased string such as
            // "Text" gives UNKNOWN.
            if (type.apiKey.equals(apiKey)) return type;
        }
        return UNKNOWN;
    }
}
