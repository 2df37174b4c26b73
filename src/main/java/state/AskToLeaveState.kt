/*
 * Each constant carries its own name as value, the text that socket messages use.
 */
package state

/** The state of a student's request to leave the class, as the socket carries it. */
enum class AskToLeaveState(val value: String) {
    REQUESTED("REQUESTED"),
    NOT_REQUESTED("NOT_REQUESTED"),
    APPROVED("APPROVED"),
    TEACHER_INITIATED("TEACHER_INITIATED"),
}
