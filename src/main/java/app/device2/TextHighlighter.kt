package app.device2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/** Marks the search query in notice text. */
object TextHighlighter {
    /** [text] with every occurrence of [query], in any case, drawn in [color]. */
    fun highlight(text: String, query: String?, color: Color): AnnotatedString = buildAnnotatedString {
        append(text)
        if (query.isNullOrBlank()) return@buildAnnotatedString
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            addStyle(SpanStyle(color = color), start, start + query.length)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
    }
}
