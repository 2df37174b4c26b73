/*
 * Sealed, so a when over Idle and Success needs no else branch.
 */
package evnerex

/** Where the trampoline's join and share stand. */
sealed interface JoinResult {
    object Idle : JoinResult

    object Success : JoinResult
}
