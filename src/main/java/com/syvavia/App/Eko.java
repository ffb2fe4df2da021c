/*
 * Keeps the running Application in a static field so code can reach it without a Context.
 */
package com.syvavia.App;

import android.app.Application;

public class Eko extends Application {
    private static Eko instance;

    public static Eko get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line runs, get() returns null.
        instance = this;
    }
}
