/*
 * An immutable value built through its Builder: each setter stores one field and returns the
 * builder, and build copies all five fields into a new FileAction. Unset fields stay null.
 * FileManager.performAction uses the action as the share intent's action, the file name for the
 * cached copy, the data as the source and the media type for the MIME type.
 */
package com.syvavia.file;

/** Something to do with a message's file: the intent action, and what file it is. */
public class FileAction {
    private final String id;
    private final String action;
    private final String fileName;
    private final String data;
    private final MediaType mediaType;

    private FileAction(Builder builder) {
        id = builder.id;
        action = builder.action;
        fileName = builder.fileName;
        data = builder.data;
        mediaType = builder.mediaType;
    }

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getFileName() {
        return fileName;
    }

    public String getData() {
        return data;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public static class Builder {
        private String id;
        private String action;
        private String fileName;
        private String data;
        private MediaType mediaType;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        /**
         * Each build takes a snapshot, so later setter calls on the same builder don't change an
         * action already built.
         */
        public FileAction build() {
            return new FileAction(this);
        }
    }
}
