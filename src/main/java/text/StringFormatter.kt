package text

/** String helpers of the app's Java code. */
object StringFormatter {
    /** [prefix] followed by [value] ("null" when it is null); [name] names the value. */
    @JvmStatic
    fun concat(prefix: String, value: String?, name: String): String = prefix + value
}
