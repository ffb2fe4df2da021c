/*
 * Runs a caller's writes in one Realm transaction on an instance opened for the configuration and
 * closed afterwards. Exceptions are logged, not rethrown.
 */
package com.syvavia.eko.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import timber.log.Timber;

public final class RealmUtil {
    private RealmUtil() {
    }

    public interface BetterTransaction {
        void execute(Realm realm) throws Exception;
    }

    /** Runs the transaction and commits it; a failure cancels it and is logged. */
    public static void executeTransaction(RealmConfiguration configuration, BetterTransaction transaction) {
        Realm realm = Realm.getInstance(configuration);
        try {
            realm.beginTransaction();
            transaction.execute(realm);
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e(e, "executeTransaction");
            // The exception can come from beginTransaction, before any transaction is open, so the
            // transaction is cancelled only when one is.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }
    }
}
