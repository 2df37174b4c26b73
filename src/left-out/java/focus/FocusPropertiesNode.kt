package focus

import C0.p_2
import H0.B_2
import H0.g_2

/**
 * Node that runs [onFocusChanged] whenever the focus state changes.
 */
internal class FocusPropertiesNode(): p_2(), g_2 {

    /**
     * Provide the block to be processed for focus changes.
     */
    lateinit var onFocusChanged: B_2.() -> Unit

    /**
     * Stores the state of focus last time.
     * Used to detect a change in focus state, and execute the block only when it changes.
     */
    var focusState: B_2? = null

    /**
     * If the [focusState] has changed, execute the [onFocusChanged] block.
     * Save the new focus state.
     */
    override fun Z(focusState: B_2) {
        // Don't process unless the focus state has changed.
        if (this.focusState == focusState) return
        // focusState starts null, so the first state always runs the block. It is saved before the
        // block runs, so a reentrant call with the same state returns early.
        this.focusState = focusState

        // Execute the focus change listener.
        onFocusChanged(focusState)
    }
}
