/*
 * Keeps a random UUID in private shared preferences and returns that same value on later calls.
 */
package com.syvavia.eko.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UniqueIdGenerator {
    private static final String PREFERENCE_KEY = "com.ekocustom.cpg.device.id";

    private UniqueIdGenerator() {
    }

    /** The device id: made once, then read back from the preferences. */
    public static synchronized String getID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Eko.sharedPreferences", Context.MODE_PRIVATE);
        String id = preferences.getString(PREFERENCE_KEY, null);
        // synchronized makes two first calls share one id. The second reads the value that apply
        // has already put into the in-memory preferences.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(PREFERENCE_KEY, id).apply();
        }
        return id;
    }
}
