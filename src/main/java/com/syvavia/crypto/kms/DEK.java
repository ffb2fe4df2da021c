/*
 * Realm model for a single data-encryption key, holding only its id and its wrapped form as a
 * string.
 */
package com.syvavia.crypto.kms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A data-encryption key, stored wrapped under the KEK in key.realm. */
public class DEK extends RealmObject {
    /**
     * Realm keeps primary keys unique, so at most one DEK is stored per id.
     */
    @PrimaryKey
    private String id;
    private String encryptedKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }
}
