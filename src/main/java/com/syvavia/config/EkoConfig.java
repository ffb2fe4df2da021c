/*
 * Reads feature switches as booleans from the app's private preferences. getFeatureConfig builds
 * the key once, and each isEnabled call reads the stored value again, so a later change is seen on
 * the next call.
 */
package com.syvavia.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavia.App.Eko;

/** Feature switches, kept in the app's preferences under FEATURE_PREFERENCE + the feature's key. */
public class EkoConfig {
    public static final String FEATURE_PREFERENCE = "com.ekocustom.cpg.feature.";

    public FeatureConfig getFeatureConfig(EkoFeature feature) {
        // For SHARE_OUT the key is FEATURE_PREFERENCE followed by "share_out".
        return new FeatureConfig(FEATURE_PREFERENCE + feature.getApiKey());
    }

    public static class FeatureConfig {
        private final String key;

        private FeatureConfig(String key) {
            this.key = key;
        }

        public boolean isEnabled(boolean defaultValue) {
            SharedPreferences preferences = Eko.get().getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
            // Returns defaultValue when the key was never written.
            return preferences.getBoolean(key, defaultValue);
        }
    }
}
