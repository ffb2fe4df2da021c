/*
 * Base Intent for the app's custom intents; subclasses build their extra keys by appending to the
 * EXTRA prefix and reach the protected constructors only through inheritance.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

public class EkoIntent extends Intent {
    public static final String ACTION = "com.ekocustom.cpg.intent.action.";
    public static final String EXTRA = "com.ekocustom.cpg.intent.extra.";

    protected EkoIntent(String action) {
        super(action);
    }

    protected EkoIntent(Context ctx, Class<?> cls) {
        super(ctx, cls);
    }
}
