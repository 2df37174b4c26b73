/*
 * Exposes two reads, the visible fraction and the scrolled fraction, plus a suspending scroll to a
 * given fraction.
 */
package app.scope

/** A scrollable state seen as fractions of its content, as ScrollAnimator reads and moves it. */
interface ScrollableStateHolder {
    fun visibleFraction(): Float
    fun scrollFraction(): Float
    suspend fun scrollToFraction(fraction: Float)
}
