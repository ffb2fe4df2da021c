/*
 * Stand-in for Realm's RealmResults (see Realm): the rows a query found; asFlowable emits them and
 * then the query's rows again after each commit to the same store.
 */
package io.realm;

import io.reactivex.Flowable;
import io.reactivex.BackpressureStrategy;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<E> rows;

    RealmResults(RealmQuery<E> query, List<E> rows) {
        this.query = query;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        for (E row : rows) {
            query.getRealm().delete(row);
        }
        return !rows.isEmpty();
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Realm.commits(query.getRealm().getName())
                .toFlowable(BackpressureStrategy.LATEST)
                .map(commit -> query.findAll())
                .startWith(Flowable.defer(() -> Flowable.just(query.findAll())));
    }
}
