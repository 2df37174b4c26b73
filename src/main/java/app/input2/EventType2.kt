/*
 * Lists the mouse and key kinds that a converted input event can have.
 */
package app.input2

/** Kind of a converted input event, as EventConverter sets it. */
enum class EventType2 {
    MOUSE_DOWN,
    MOUSE_MOVE,
    MOUSE_UP,
    MOUSE_SCROLL,
    KEY_DOWN,
    KEY_UP,
}
