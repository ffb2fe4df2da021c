/*
 * In-memory stand-in for Realm (its native library cannot load under Robolectric): one store per
 * configuration name, objects keyed by their @PrimaryKey field, writes buffered in a transaction
 * and applied on commit. Each commit is announced so that RealmResults.asFlowable emits again.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, RealmObject>>> STORES = new HashMap<>();
    private static final Map<String, Subject<Object>> COMMITS = new HashMap<>();
    private static final RealmConfiguration DEFAULT_CONFIGURATION = new RealmConfiguration.Builder().build();

    private final String name;
    private List<RealmObject> pendingWrites;
    private List<RealmObject> pendingDeletes;
    private boolean closed;

    private Realm(String name) {
        this.name = name;
    }

    /**
     * A new instance is built on every call, whereas Realm hands back a cached, reference-counted
     * instance per thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration.getRealmFileName());
    }

    public static Realm getDefaultInstance() {
        return getInstance(DEFAULT_CONFIGURATION);
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return DEFAULT_CONFIGURATION;
    }

    /** Empties the configuration's store, as deleting its file does. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Open instances do not stop this, unlike Realm, which throws IllegalStateException while
        // any instance of the configuration is still open.
        return STORES.remove(configuration.getRealmFileName()) != null;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void beginTransaction() {
        if (isInTransaction()) throw new IllegalStateException("Already in a transaction.");
        pendingWrites = new ArrayList<>();
        pendingDeletes = new ArrayList<>();
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        // The object is only buffered until commit and is returned unmanaged, whereas Realm writes
        // it at once, so queries in the same transaction see it, and returns a managed copy.
        pendingWrites.add(object);
        return object;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        pendingDeletes.add(object);
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (Realm.class) {
            for (RealmObject object : pendingDeletes) {
                table(object.getClass()).remove(primaryKey(object));
            }
            for (RealmObject object : pendingWrites) {
                table(object.getClass()).put(primaryKey(object), copy(object));
            }
        }
        pendingWrites = null;
        pendingDeletes = null;
        commits(name).onNext(name);
    }

    public void cancelTransaction() {
        checkInTransaction();
        pendingWrites = null;
        pendingDeletes = null;
    }

    public boolean isInTransaction() {
        return pendingWrites != null;
    }

    public void close() {
        // Only sets the flag; Realm counts references and makes later calls on a closed instance
        // throw, which nothing here checks.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    String getName() {
        return name;
    }

    synchronized static List<RealmObject> rows(String name, Class<?> type) {
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> store = STORES.get(name);
        LinkedHashMap<Object, RealmObject> table = store == null ? null : store.get(type);
        List<RealmObject> rows = new ArrayList<>();
        if (table != null) {
            for (RealmObject row : table.values()) rows.add(copy(row));
        }
        return rows;
    }

    synchronized static Subject<Object> commits(String name) {
        Subject<Object> subject = COMMITS.get(name);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            COMMITS.put(name, subject);
        }
        return subject;
    }

    private LinkedHashMap<Object, RealmObject> table(Class<?> type) {
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> store = STORES.get(name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(name, store);
        }
        LinkedHashMap<Object, RealmObject> table = store.get(type);
        if (table == null) {
            table = new LinkedHashMap<>();
            store.put(type, table);
        }
        return table;
    }

    private void checkInTransaction() {
        if (!isInTransaction()) throw new IllegalStateException("Not in a transaction.");
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return value(object, field);
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }

    /** Rows are stored and read as copies, so an object changed outside a transaction is not saved. */
    private static RealmObject copy(RealmObject object) {
        try {
            RealmObject copy = object.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object value(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
