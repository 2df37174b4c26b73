/*
 * Records pointer motion: the new position plus deltaX and deltaY, tagged with pointer ID and
 * timestamp.
 */
package app.input2

data class PointerMove(
    val x: Double,
    val y: Double,
    val deltaX: Double,
    val deltaY: Double,
    val button: Int,
    val pointerType: String,
    val pointerId: Int, // Pointer ID
    override val timestamp: Long,
) : TimedEvent()
