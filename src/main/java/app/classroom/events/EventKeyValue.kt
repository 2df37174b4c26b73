/*
 * Holds an app and a url and renders them as a JSON object string. Each value is escaped so it
 * stays valid inside its quoted field, and a null field becomes the quoted text null.
 */
package app.classroom.events

data class EventKeyValue(
    val app: String?,
    val url: String?
) {
    // Serialized as a small JSON object rather than the data class form
    override fun toString(): String = "{\"url\":\"${jsonEscape("$url")}\",\"app\":\"${jsonEscape("$app")}\"}"

    private fun jsonEscape(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                else -> if (c < ' ' || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }
}
