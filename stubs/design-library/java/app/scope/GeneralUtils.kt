// Stand-in for the hash and concat steps of the first commit's app/scope/GeneralUtils.kt (left out
// with the library code merged into it), as the Java statics that the design library's token and
// colour classes call.
package app.scope

import app.ui.visibility.ViewVisibilityUtils

object GeneralUtils {
    /** One hash step, (hash + result) * multiplier. */
    @JvmStatic fun hashFloat(result: Int, value: Float, multiplier: Int) = (value.hashCode() + result) * multiplier

    @JvmStatic fun hashLong(value: Long, result: Int, multiplier: Int) = (value.hashCode() + result) * multiplier

    @JvmStatic fun concat5(first: String, second: String, third: String, fourth: String, fifth: String) = ViewVisibilityUtils.buildFromParts(first, second, third, fourth, fifth).toString()

    @JvmStatic fun concat(first: String, second: String, third: String, fourth: String, fifth: String) = concat5(first, second, third, fourth, fifth)
}
