/*
 * Collects equality conditions per field and turns them into a Realm query on demand. Subclasses
 * add conditions in their constructors or fluent setters, and query applies all of them as chained
 * equalTo calls, which Realm combines with AND.
 */
package com.syvavia.realm;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.LinkedHashMap;
import java.util.Map;

/** A query on the app's realm, built from field conditions. */
public abstract class RealmGetter<T extends RealmObject> {
    private final Class<T> type;
    /**
     * Insertion order is kept, and setting the same field again replaces its earlier value.
     */
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    protected RealmGetter(Class<T> type) {
        this.type = type;
    }

    protected void where(String field, Object value) {
        conditions.put(field, value);
    }

    public RealmQuery<T> query(Realm realm) {
        RealmQuery<T> query = realm.where(type);
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            Object value = condition.getValue();
            if (value instanceof Boolean) {
                query.equalTo(condition.getKey(), (Boolean) value);
            } else {
                // Every value that is not a Boolean is cast to String, so only Boolean and String
                // values may be stored as conditions.
                query.equalTo(condition.getKey(), (String) value);
            }
        }
        return query;
    }

    /** The rows found now. */
    public RealmResults<T> find() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return query(realm).findAll();
        } finally {
            realm.close();
        }
    }
}
