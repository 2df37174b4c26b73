/*
 * Records a pointer press at x, y with its button, pointer type and ID.
 */
package app.input2

data class PointerDown(
    val x: Double,
    val y: Double,
    val button: Int,
    val pointerType: String,
    val pointerId: Int, // Pointer ID
    override val timestamp: Long,
) : TimedEvent()
