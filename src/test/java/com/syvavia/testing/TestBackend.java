package com.syvavia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvavia.backend.BackendServer;
import com.syvavia.network.request.EkoSpiceExecutor;

import io.realm.Realm;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** For each test: empties the app's realm, starts the backend stand-in and points the app at it. */
public final class TestBackend extends ExternalResource {
    public final BackendServer server = new BackendServer();

    @Override
    protected void before() {
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        server.start(0);
        EkoSpiceExecutor.backendUrl(RuntimeEnvironment.getApplication()).set(server.url());
    }

    @Override
    protected void after() {
        server.stop();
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
