package com.syvavia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvavia.backend.BackendServer;
import com.syvavia.network.request.EkoSpiceExecutor;

import io.realm.Realm;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in for a test, points the app at it and empties the app's realm. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() {
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        BackendServer server = new BackendServer().start(0);
        EkoSpiceExecutor.backendUrl(RuntimeEnvironment.getApplication()).set(server.url());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
