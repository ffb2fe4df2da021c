/*
 * Queries stored threads by id and group, can cut the result to the first match, and edits the
 * rows it finds. Editor is an inner class, so execute reads the enclosing getter's conditions and
 * first flag through rows(), then writes its changes back in one transaction.
 */
package com.syvavia.realm;

import com.syvavia.Models.ThreadDB;
import com.syvavia.eko.Utils.RealmUtil;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ThreadDBGetter extends RealmGetter<ThreadDB> {
    private boolean first;

    private ThreadDBGetter() {
        super(ThreadDB.class);
    }

    public static ThreadDBGetter with() {
        return new ThreadDBGetter();
    }

    public ThreadDBGetter _idEqualTo(String id) {
        where("_id", id);
        return this;
    }

    public ThreadDBGetter gidEqualTo(String gid) {
        where("gid", gid);
        return this;
    }

    /** Keeps only the first row found. */
    public ThreadDBGetter first() {
        first = true;
        return this;
    }

    public List<ThreadDB> rows() {
        List<ThreadDB> rows = new ArrayList<>(find());
        // For example, three matches with first set give a one-row list; zero or one match comes
        // back unchanged.
        return first && rows.size() > 1 ? rows.subList(0, 1) : rows;
    }

    public Editor edit() {
        return new Editor();
    }

    /** Changes the rows the getter finds. */
    public class Editor {
        /**
         * Null means the sync state is left as it is.
         */
        private Integer syncState;

        public Editor setSyncState(int syncState) {
            this.syncState = syncState;
            return this;
        }

        /** Writes at once and returns the edited rows. */
        public Observable<List<ThreadDB>> execute() {
            final List<ThreadDB> rows = rows();
            RealmUtil.executeTransaction(Realm.getDefaultConfiguration(), realm -> {
                for (ThreadDB row : rows) {
                    if (syncState != null) row.setSyncState(syncState);
                    realm.copyToRealmOrUpdate(row);
                }
            });
            // The emitted list is the one already written, and subscribing does not repeat the
            // write.
            return Observable.just(rows);
        }
    }
}
