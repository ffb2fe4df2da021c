/*
 * Maps a message type to one of three media kinds. Each kind carries the MIME type set on share
 * intents and the extension added to generated file names.
 */
package com.syvavia.file;

import com.syvavia.Models.MessageType;

/** The kinds of media a file can hold, with their MIME type and file extension. */
public enum MediaType {
    IMAGE("image/jpeg", ".jpg"),
    VIDEO("video/mp4", ".mp4"),
    FILE("application/octet-stream", "");

    private final String mimeType;
    private final String extension;

    MediaType(String mimeType, String extension) {
        this.mimeType = mimeType;
        this.extension = extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getExtension() {
        return extension;
    }

    public static MediaType fromMessageType(MessageType type) {
        switch (type) {
            case IMAGE:
                return IMAGE;
            case VIDEO:
                return VIDEO;
            // Any message type other than IMAGE or VIDEO becomes FILE, with a generic binary MIME
            // type and no extension.
            default:
                return FILE;
        }
    }
}
