/*
 * Gson deserializer that maps one Tiptap-style JSON node, with its type, text, attrs, marks and
 * content, onto AllNoticeModel. Content children go back through the deserialization context, so
 * each nested node is handled here again. A failure in any node, such as an element that is not an
 * object, is logged and replaced by an AllNoticeModel whose type is null. Because each child
 * catches its own failure, one bad node does not abort its parent or the whole parse.
 */
package app.device2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.samsung.android.talrivel.core.model.AllNoticeModel
import com.samsung.android.talrivel.core.model.NoticesMark
import logging.AppLogger
import java.lang.reflect.Type

class TiptapNodeDeserializer : JsonDeserializer<AllNoticeModel> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AllNoticeModel {
        return try {
            val jsonObject = json.asJsonObject

            val type = jsonObject.get("type")?.asString
            val text = jsonObject.get("text")?.asString

            // Values are kept as JSON text, so {"level":2,"id":"a"} gives level "2" and id
            // "\"a\"", with the quotes kept.
            val attrs = jsonObject.get("attrs")?.asJsonObject?.let { attrsObj ->
                attrsObj.entrySet().associate { (key, value) ->
                    key to value.toString()
                }
            }

            val marks = jsonObject.get("marks")?.asJsonArray?.map { markElement ->
                val markObj = markElement.asJsonObject
                NoticesMark(
                    type = markObj.get("type")?.asString ?: "unknown",
                    attrs = markObj.get("attrs")?.asJsonObject?.let { markAttrs ->
                        markAttrs.entrySet().associate { (key, value) ->
                            key to value.toString()
                        }
                    }
                )
            }

            val content = jsonObject.get("content")?.asJsonArray?.map { contentElement ->
                context.deserialize<AllNoticeModel>(
                    contentElement,
                    AllNoticeModel::class.java
                )
            }

            AllNoticeModel(
                type = type,
                content = content,
                text = text,
                attrs = attrs,
                marks = marks
            )
        } catch (e: Exception) {
            val errorMsg = "Error deserializing TiptapNode: ${e.message}"
            AppLogger.handle.error(e, errorMsg)
            // The placeholder keeps only a null type, so the node's text, attrs, marks and
            // children are dropped.
            AllNoticeModel(type = null)
        }
    }
}
