/*
 * Keeps per-kind lists of interactions from an InteractionSource and a last reported
 * ScreenAvailability, shared with the StateUpdate coroutines it launches. onAttach launches
 * StateUpdate with selector 1, and setInteractionSource launches one with selector 0, but only
 * while attached. onDetach cancels pendingJob, empties every list and resets the state to NONE.
 */
package ui.press

import app.screenshare.coroutines.ShapeRole
import concurrency.CoroutineBuilders
import concurrency.CoroutineScopeHolder
import functions.StateListener
import interaction.InteractionSource

/**
 * Composable-side handler for press interaction events.
 *
 * Responsibilities:
 * - Tracking press/drag/focus/hover/state interactions
 * - Emitting a single overall [ScreenAvailability] on change
 * - Re-subscribing when the source changes
 */
internal class InteractionTracker(
    private var interactionSource: InteractionSource,
    private val onStateChanged: StateListener,
) : ShapeRole() {
    private val pressInteractions = ArrayList<Any>()
    private val dragInteractions = ArrayList<Any>()
    private val focusInteractions = ArrayList<Any>()
    private val hoverInteractions = ArrayList<Any>()
    private val stateInteractions = ArrayList<Any>()
    private var pendingJob: CoroutineScopeHolder? = null
    private var currentState: ScreenAvailability? = null

    override fun onAttach() {
        CoroutineBuilders.launch(scope(), null, null, StateUpdate(this, null, 1), 3)
    }

    override fun onDetach() {
        this.pendingJob?.cancel(null)
        this.pendingJob = null
        this.pressInteractions.clear()
        this.dragInteractions.clear()
        this.focusInteractions.clear()
        this.hoverInteractions.clear()
        this.stateInteractions.clear()
        val old = this.currentState
        val none = ScreenAvailability.NONE
        // NONE is reported only when the last state differs, so repeated detaches emit nothing
        // more.
        if (old != none) {
            this.onStateChanged.invoke(none)
            this.currentState = none
        }
    }

    /** Update interaction source and resubscribe if attached. */
    fun setInteractionSource(value: InteractionSource) {
        interactionSource = value
        // While detached the new source is only stored and no coroutine is launched.
        if (isAttached) {
            CoroutineBuilders.launch(scope(), null, null, StateUpdate(this, null, 0), 3)
        }
    }
}
