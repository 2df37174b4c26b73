/*
 * Predicate that is true for a key that is not among the pattern's argument names, whatever kind
 * is given.
 */
package app.navigation2

import app.navigation.DeepLinkPattern

class KeyFilter(
    val argsHolder: DeepLinkPattern,
    val kind: Int,
) : (String) -> Boolean {
    override fun invoke(p1: String) : Boolean {
        return when(kind) {
            0 -> !argsHolder.argumentNames().contains(p1)
            else -> !argsHolder.argumentNames().contains(p1)
        }
    }
}
