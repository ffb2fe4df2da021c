package com.syvavia.thread_.renderer.bot

import com.syvavia.Models.MessageDB
import org.json.JSONException
import org.json.JSONObject

/** A bot's message, read from the message data: {"type", "meta": {"originalContentUrl", "previewImageUrl"}}. */
class BotMessage(val type: String, val meta: Meta) {

    fun isImage(): Boolean = type == "image"

    class Meta(val originalContentUrl: String?, val previewImageUrl: String?)

    companion object {
        fun toBotMessage(message: MessageDB): BotMessage = fromData(message.data)

        /** Data that is no bot JSON gives a message of no type. */
        fun fromData(data: String?): BotMessage {
            val json = try {
                JSONObject(data ?: "")
            } catch (e: JSONException) {
                JSONObject()
            }
            val meta = json.optJSONObject("meta") ?: JSONObject()
            return BotMessage(
                json.optString("type"),
                Meta(meta.optString("originalContentUrl", null), meta.optString("previewImageUrl", null))
            )
        }
    }
}
