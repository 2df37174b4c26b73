/*
 * Data record of a key release, with the same fields as KeyDown.
 */
package app.input2

data class KeyUp(
    val key: String,
    val code: String,
    val location: Int,
    val modifiers: Modifiers,
    override val timestamp: Long,
) : TimedEvent()
