/*
 * Keyboard input as an InputEvent2, whose kind comes from its EventType2 type.
 */
package app.input2

data class KeyboardEvent(
    val type: EventType2,

    val timestamp: Long,

    val key: String,
    val code: String,
    val modifiers: Modifiers,
) : InputEvent2()
