/*
 * Each constant's value is its own name, spelled exactly the same.
 */
package state

/** The state of a student's screen share, as the socket carries it. */
enum class ScreenShareState(val value: String) {
    REQUESTED("REQUESTED"),
    ACCEPTED("ACCEPTED"),
    ACTIVE("ACTIVE"),
    INACTIVE("INACTIVE"),
}
