/*
 * Declares a functional interface, so a Kotlin lambda can serve as the callback.
 */
package app.functions

/** An action with no arguments, such as the one the overlay runs when sharing is ended. */
fun interface ComposableSlot {
    fun invoke()
}
