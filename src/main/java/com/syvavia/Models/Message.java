package com.syvavia.Models;

public final class Message {
    /** Stands for a message that is not there. */
    public static final MessageDB PROXY = new MessageDB();

    private Message() {
    }
}
