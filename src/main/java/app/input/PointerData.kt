package app.input

/** Pointer position and button state. */
data class PointerData(
    val x: Float,
    val y: Float,
    val button: String,
)
