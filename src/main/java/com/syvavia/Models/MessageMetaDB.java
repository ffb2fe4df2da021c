/*
 * An embedded Realm object holding an attached file's name; only classes in this package can set
 * it.
 */
package com.syvavia.Models;

import io.realm.RealmObject;

public class MessageMetaDB extends RealmObject {
    private String filename;

    public String getFilename() {
        return filename;
    }

    void setFilename(String filename) {
        this.filename = filename;
    }
}
