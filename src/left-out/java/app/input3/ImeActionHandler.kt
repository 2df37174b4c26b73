package app.input3

import H0.m_2
import H0.q_2
import W.U_2
import c1.I0_2
import c1.l0_2

/**
 * imeCallback may be null; a Done action with no keyboard action then returns false instead of
 * consuming it.
 */
class ImeActionHandler(
    val imeCallback: I0_2?,
) {
    lateinit var focusManager: m_2
    lateinit var keyboardActions: U_2

    /** Handles ime action internally and returns true, otherwise returns false. */
    fun performImeAction(imeAction: Int): Boolean {
        // Only Done can produce a keyboard action to run. Null falls through to the defaults
        // below, and an unknown code throws.
        when (imeAction) {
            7 -> keyboardActions.a // Done
            2, 6, 5, 3, 4 -> { // Go, Next, Previous, Search, Send: no action of their own
                keyboardActions
                null
            }
            1, 0 -> null // Default, None
            else -> throw IllegalStateException("invalid ImeAction")
        }?.let {
            it.invoke(this)
            return true
        }
        // Next and Previous move focus; Done uses imeCallback.
        return when (imeAction) {
            6 -> { // Next
                (focusManager as q_2).g(1, true)
                true
            }
            5 -> { // Previous
                (focusManager as q_2).g(2, true)
                true
            }
            7 -> { // Done
                imeCallback?.apply {
                    (this as l0_2).a()
                    return true
                }
                false
            }
            else -> false
        }
    }
}
