package app.ui.visibility

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.about.hasBooleanThemeFlag
import debugging.Logger
import logging.Logger2

/**
 * Static helpers for view visibility modes, FIPS checks, mode values and string building.
 */
object ViewVisibilityUtils {

  /**
   * Applies a visibility mode to a view in a container.
   *
   * @param mode 1 removes the view from its parent, 2 adds it to [container] if it has no
   *   parent and makes it visible, 3 sets it GONE, 4 sets it INVISIBLE.
   * @param view The view to apply visibility to.
   * @param container The container that holds the view.
   */
  @JvmStatic
  fun applyVisibility(mode: Int, view: View, container: ViewGroup) {
    // Mode values outside 1 to 4 match no branch and leave the view unchanged.
    when (mode) {
      1 -> {
        // Only a ViewGroup parent is detached; a view with no parent, or with a parent of another
        // type, is left where it is.
        val parent = view.parent as? ViewGroup
        if (parent != null) {
          if (Logger.isLoggingEnabled(Log.VERBOSE)) {
            view.toString()
            parent.toString()
          }
          parent.removeView(view)
        }
      }
      2 -> {
        if (Logger.isLoggingEnabled(Log.VERBOSE)) view.toString()
        // A view that already has a parent stays in that parent rather than moving to container.
        // Android's addView throws if the child already has a parent.
        if ((view.parent as? ViewGroup) == null) {
          if (Logger.isLoggingEnabled(Log.VERBOSE)) {
            view.toString()
            container.toString()
          }
          container.addView(view)
        }
        // The view is made visible whether it was just added or was already attached somewhere.
        view.visibility = View.VISIBLE
      }
      3 -> {
        if (Logger.isLoggingEnabled(Log.VERBOSE)) view.toString()
        view.visibility = View.GONE
      }
      4 -> {
        if (Logger.isLoggingEnabled(Log.VERBOSE)) view.toString()
        view.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * Picks one of four mode values: 1 or 2 when the context's theme flag is set, otherwise
   * 3 or 4; the lower value of each pair when [isFipsOn] is true.
   *
   * @param context Android context.
   * @param isFipsOn Selects the first value of the pair.
   * @return Mode value from 1 to 4.
   */
  @JvmStatic
  fun resolveResourceIndex(context: Context, isFipsOn: Boolean): Int {
    // The theme flag picks the pair and isFipsOn picks the index. For example, flag set with
    // isFipsOn false gives index 1, so the result is 2; flag unset with isFipsOn true gives 3.
    return (if (hasBooleanThemeFlag(context)) intArrayOf(1, 2) else intArrayOf(3, 4))[if (!isFipsOn) 1 else 0]
  }

  /**
   * Returns TRUE unless only FIPS is allowed.
   *
   * @param status Not used.
   */
  @JvmStatic
  fun isFipsUnavailable(status: Int): Boolean {
    // status is ignored, so the result depends only on FipsSupport.isFipsOnly().
    return !FipsSupport.isFipsOnly()
  }

  /**
   * Returns TRUE unless only FIPS is allowed and Conscrypt is not a BoringSSL FIPS build.
   *
   * @param status Not used.
   */
  @JvmStatic
  fun isFipsCompliant(status: Int): Boolean {
    // The Conscrypt check runs only in FIPS-only mode; otherwise the result is always true.
    if (FipsSupport.isFipsOnly()) {
      try {
        val conscrypt = Class.forName("org.conscrypt.Conscrypt")
        val method = conscrypt.getMethod("isBoringSslFIPSBuild")
        // A null or non-Boolean result fails the cast and ends up in the catch, which also returns
        // false.
        if (method.invoke(null) as Boolean == false) return false
      }
      catch (e: Exception) {
        // A missing class, a missing method or a failed invocation all count as not compliant.
        FipsSupport.logger.info("Conscrypt is not available or does not support checking for FIPS build.")
        return false
      }
    }
    return true
  }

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
