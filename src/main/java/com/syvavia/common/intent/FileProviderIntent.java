package com.syvavia.common.intent;

public final class FileProviderIntent {
    /** Request code of the file picker; its result skips the next PIN check. */
    public static final int REQUEST_CODE = 6;

    private FileProviderIntent() {
    }
}
