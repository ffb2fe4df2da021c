package com.syvavia.Models;

public final class Thread {
    /** Returned where no thread is stored. */
    public static final ThreadDB ERROR = new ThreadDB();

    private Thread() {
    }
}
