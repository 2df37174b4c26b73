/*
 * Data record of a key press whose timestamp is exposed through TimedEvent.
 */
package app.input2

data class KeyDown(
    val key: String,
    val code: String,
    val location: Int,
    val modifiers: Modifiers,
    override val timestamp: Long,
) : TimedEvent()
