/*
 * Groups the class-item click handler and the join-class menu slot into one passable value.
 */
package app.device2

data class LandingScreenNavigations(
    val onClassItemClick: ClassItemClickHandler,
    val onMenuJoinClassClick: ComposableSlot
)
