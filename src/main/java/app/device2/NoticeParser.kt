/*
 * Parses a notice JSON string into an AllNoticeModel tree with a Gson instance whose
 * AllNoticeModel adapter is TiptapNodeDeserializer. Null, blank or non-JSON-looking input, and any
 * exception during parsing, yield null instead of throwing; every case except null or blank input
 * is also logged.
 */
package app.device2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.samsung.android.talrivel.core.model.AllNoticeModel
import logging.AppLogger
import java.io.StringReader

object NoticeParser {
    /**
     * Built on first use; nested nodes go through the same adapter, since it recurses via Gson's
     * context.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(AllNoticeModel::class.java, TiptapNodeDeserializer())
            .create()
    }

    fun parse(content: String?): AllNoticeModel? {
        if (content.isNullOrBlank()) return null

        val trimmed = content.trim()
        // This is only a prefix check; Gson still reads the untrimmed string.
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            AppLogger.handle.warn("Content doesn't look like JSON")
            return null
        }
        
        return try {
            AppLogger.handle.debug("Attempting to parse JSON")
            val manualReader = StringReader(content)

            val result = gson.fromJson(manualReader, AllNoticeModel::class.java)

            AppLogger.handle.debug("Parsed content successfully")
            result

        } catch (e: Exception) {
            AppLogger.handle.error(e, "Failed to parse content")
            null
        }
    }

}
