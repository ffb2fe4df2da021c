/*
 * Names the switchable features, each with the key its preference entry uses.
 */
package com.syvavia.config;

public enum EkoFeature {
    SHARE_OUT("share_out");

    private final String apiKey;

    EkoFeature(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
