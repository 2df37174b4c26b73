package app.ui.visibility

import logging.Logger2

/**
 * Static helpers for mode values and string building.
 */
object ViewVisibilityUtils {

  /**
   * Returns FALSE for mode values 1 and 2, TRUE for 3 and 4.
   *
   * @param mode The mode value.
   */
  @JvmStatic
  fun isCustomMode(mode: Int): Boolean {
    // Values outside 1 to 4 throw NullPointerException rather than returning a default.
    return when (mode) {
      1, 2 -> false
      3, 4 -> true
      else -> throw NullPointerException()
    }
  }

  /**
   * Gets the resource ID for a mode value.
   *
   * @param mode The mode value.
   * @return Resource ID.
   */
  @JvmStatic
  fun getModeLabelResId(mode: Int): Int {
    // Modes 1 and 3 share one resource ID, and modes 2 and 4 share the other. Other values throw.
    return when (mode) {
      1 -> 2131166765
      2 -> 2131166764
      3 -> 2131166765
      4 -> 2131166764
      else -> throw NullPointerException()
    }
  }

  /**
   * Concatenates [s] and [n].
   */
  @JvmStatic
  fun concatWithInt(n: Int, s: String): String {
    // The text comes before the number even though n is the first parameter. For example, (5, "x")
    // gives "x5".
    return StringBuilder(s).append(n).toString()
  }

  /**
   * Concatenates [s], [n] and [suffix].
   */
  @JvmStatic
  fun concatWithIntAndSuffix(n: Int, s: String, suffix: String): String {
    return StringBuilder(s).append(n).append(suffix).toString()
  }

  /**
   * Concatenates [s], [n], [suffix] and [n2].
   */
  @JvmStatic
  fun concatWithTwoInts(s: String, n: Int, n2: Int, suffix: String): String {
    // For example, s = "a", n = 1, suffix = "-", n2 = 2 gives "a1-2".
    return StringBuilder(s).append(n).append(suffix).append(n2).toString()
  }

  /**
   * Starts a builder with [s], [n] and [suffix].
   */
  @JvmStatic
  fun buildWithInt(n: Int, s: String, suffix: String): StringBuilder {
    // Returns the builder unfinished so the caller can append more.
    return StringBuilder(s).append(n).append(suffix)
  }

  /**
   * Starts a builder with the five parts in order.
   */
  @JvmStatic
  fun buildFromParts(prefix: String, s: String, mid: String, n: String, end: String): StringBuilder {
    return StringBuilder(prefix).append(s).append(mid).append(n).append(end)
  }

  /**
   * Appends the exception to the builder and logs the result under [tag].
   */
  @JvmStatic
  fun logExceptionWithBuilder(e: Exception, sb: StringBuilder, tag: String) {
    // e.toString() gives the exception's class name followed by its message, if any.
    sb.append(e.toString())
    Logger2.log(tag, sb.toString())
  }

  /**
   * Gets a readable name for the mode value.
   */
  @JvmStatic
  fun getModeName(mode: Int): String {
    // Any value other than 1 to 3, including 4, yields the text "null", not a null reference.
    return when (mode) {
      1 -> "NORMAL"
      2 -> "MULTI_SPEAKER"
      3 -> "PERSONAL_TTS"
      else -> "null"
    }
  }
}
