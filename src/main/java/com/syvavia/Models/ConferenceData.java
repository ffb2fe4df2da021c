/*
 * Immutable data for joining a conference, read once from a JSON object: group id, url, room id
 * and a token.
 */
package com.syvavia.Models;

import org.json.JSONObject;

public class ConferenceData {
    private final String gid;
    private final String url;
    private final String roomId;
    private final String vToken;

    private ConferenceData(String gid, String url, String roomId, String vToken) {
        this.gid = gid;
        this.url = url;
        this.roomId = roomId;
        this.vToken = vToken;
    }

    public static ConferenceData fromJson(JSONObject json) {
        // optString yields an empty string for a missing gid, url or roomId, while a missing
        // vToken stays null, so callers must check getVToken for null.
        return new ConferenceData(json.optString("gid"), json.optString("url"), json.optString("roomId"),
                json.optString("vToken", null));
    }

    public String getGid() {
        return gid;
    }

    public String getUrl() {
        return url;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVToken() {
        return vToken;
    }
}
