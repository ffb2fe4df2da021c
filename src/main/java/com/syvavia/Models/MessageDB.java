/*
 * A Realm row for one message, keyed by _id and read from the server's JSON by fromJson. An
 * optional MessageMetaDB carries a file name. The class offers getters only, so within it the
 * fields are set in fromJson alone.
 */
package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class MessageDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String tid;
    private String gid;
    private String type;
    private String data;
    private MessageMetaDB meta;
    private int sequence;

    public static MessageDB fromJson(JSONObject json) {
        MessageDB message = new MessageDB();
        message._id = json.optString("_id");
        message.tid = json.optString("tid");
        message.gid = json.optString("gid");
        message.type = json.optString("type");
        message.data = json.optString("data");
        // A missing sequence reads as 0; missing strings read as empty strings.
        message.sequence = json.optInt("sequence");
        JSONObject meta = json.optJSONObject("meta");
        // meta is created only when the JSON meta has a filename key, so getMeta returns null
        // otherwise and callers must check for it.
        if (meta != null && meta.has("filename")) {
            message.meta = new MessageMetaDB();
            message.meta.setFilename(meta.optString("filename"));
        }
        return message;
    }

    public String get_id() {
        return _id;
    }

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public MessageMetaDB getMeta() {
        return meta;
    }

    public int getSequence() {
        return sequence;
    }
}
