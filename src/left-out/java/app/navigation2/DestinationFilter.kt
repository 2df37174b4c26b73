/*
 * Predicate that is true for an entry whose navigator name has no key in the owner's
 * navigatorStates, whatever kind is given.
 */
package app.navigation2

import app.navigation.NavigationEntry

class DestinationFilter(
    val owner: NavControllerViewModel,
    val kind: Int,
) : (NavigationEntry) -> Boolean {
    override fun invoke(p1: NavigationEntry) : Boolean {
        return when(kind) {
            0 -> !owner.navigatorStates.containsKey(p1.details.navigatorName)
            else -> !owner.navigatorStates.containsKey(p1.details.navigatorName)
        }
    }
}
