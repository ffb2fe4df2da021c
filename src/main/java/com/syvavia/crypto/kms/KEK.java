/*
 * Realm model for the key-encryption key, holding its wrapped form and a created value.
 */
package com.syvavia.crypto.kms;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The key-encryption key, stored wrapped under the MEK in key.realm. */
public class KEK extends RealmObject {
    private String encryptedKey;
    /**
     * The created value is the primary key, so two KEKs with the same created value cannot be
     * stored as separate rows.
     */
    @PrimaryKey
    private long created;

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
