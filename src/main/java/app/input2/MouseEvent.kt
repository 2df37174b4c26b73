/*
 * Mouse input as an InputEvent2; the deltas and pointer ID default to zero when omitted.
 */
package app.input2

data class MouseEvent(
    val type: EventType2,
    val timestamp: Long,
    val clientX: Double,
    val clientY: Double,
    val button: String,
    val deltaX: Double? = 0.0,
    val deltaY: Double? = 0.0,
    val pointerId: Int = 0, // Pointer ID
) : InputEvent2()
