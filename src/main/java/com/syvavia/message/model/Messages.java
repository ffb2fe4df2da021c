package com.syvavia.message.model;

import com.syvavia.Models.MessageDB;

public final class Messages {
    /** Returned where no message is stored. */
    public static final MessageDB NOT_FOUND = new MessageDB();

    private Messages() {
    }
}
