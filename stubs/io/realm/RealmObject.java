/*
 * Stand-in for Realm's RealmObject: Realm's native library cannot load under Robolectric, so the
 * app's models are kept by the in-memory store in this folder (see Realm).
 */
package io.realm;

public abstract class RealmObject {
}
