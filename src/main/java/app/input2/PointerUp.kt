/*
 * Records a pointer release, with the same fields as PointerDown.
 */
package app.input2

data class PointerUp(
    val x: Double,
    val y: Double,
    val button: Int,
    val pointerType: String,
    val pointerId: Int, // Pointer ID
    override val timestamp: Long,
) : TimedEvent()
