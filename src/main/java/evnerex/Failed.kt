/*
 * A join failure carrying its reason, as a JoinResult value.
 */
package evnerex

data class Failed(val reason: String) : JoinResult
