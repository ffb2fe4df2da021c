/*
 * Stand-in for Realm's RealmQuery over the in-memory store (see Realm): equality conditions on
 * fields, read by reflection.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        conditions.put(field, value);
        return this;
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        conditions.put(field, value);
        return this;
    }

    /**
     * Returns a detached copy read at call time, where Realm returns a managed, live object.
     */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, run());
    }

    Realm getRealm() {
        return realm;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : Realm.rows(realm.getName(), type)) {
            if (matches(row)) rows.add((E) row);
        }
        return rows;
    }

    private boolean matches(RealmObject row) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            if (!Objects.equals(Realm.value(row, field(row.getClass(), condition.getKey())), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                return t.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // looked up in the superclass next
            }
        }
        // An unknown field fails only when the query runs, while Realm throws as soon as equalTo
        // names it.
        throw new IllegalArgumentException(type.getName() + " has no field " + name);
    }
}
