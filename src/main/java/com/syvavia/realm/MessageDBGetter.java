/*
 * Fluent message query: with() starts one that matches every stored message, and _idEqualTo
 * narrows it to a single id.
 */
package com.syvavia.realm;

import com.syvavia.Models.MessageDB;

public class MessageDBGetter extends RealmGetter<MessageDB> {

    private MessageDBGetter() {
        super(MessageDB.class);
    }

    public static MessageDBGetter with() {
        return new MessageDBGetter();
    }

    public MessageDBGetter _idEqualTo(String id) {
        where("_id", id);
        return this;
    }
}
