/*
 * shorten uses takeLast, so a text shorter than length comes back whole.
 */
package text

object StringUtils {
    /** The last [length] characters of [text], enough to tell ids apart in the log. */
    fun shorten(length: Int, text: String): String = text.takeLast(length)
}
