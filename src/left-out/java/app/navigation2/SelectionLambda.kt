/*
 * Runs one of two callbacks chosen by kind, which each constructor fixes: popping a back-stack
 * entry, or handling a tap on a text field. The two five-argument constructors fill the shared
 * slots in different orders, and flag holds either the save-state choice or the enabled switch.
 */
package app.navigation2

import app.collections.StateQueue
import app.geometry.PointerPosition
import app.navigation.BackStackItem
import app.platform.KeyboardSession
import app.selection.FocusHandle
import app.tap.TapHandler
import app.text.TextRanges
import app.textfield.FieldState
import app.textfield.HandleMode
import app.textinput.PositionMapping
import app.textinput.TextValue
import kotlin.jvm.internal.Ref

// Two small callbacks share this class; kind selects which one runs.
class SelectionLambda : (Any?) -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?
    val flag: Boolean
    val third: Any?
    val fourth: Any?

    constructor(state: FieldState, focus: FocusHandle, enabled: Boolean, tapHandler: TapHandler, mapping: PositionMapping) {
        kind = 1
        first = state
        second = focus
        flag = enabled
        third = tapHandler
        fourth = mapping
    }

    constructor(
        popped: Ref.BooleanRef,
        handled: Ref.BooleanRef,
        controller: NavControllerViewModel,
        saveState: Boolean,
        savedStates: StateQueue
    ) {
        kind = 0
        first = popped
        second = handled
        third = controller
        flag = saveState
        fourth = savedStates
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Sets both refs before asking the controller to pop, passing flag as the save-state
            // choice.
            0 -> {
                val popped = first as Ref.BooleanRef
                val handled = second as Ref.BooleanRef
                val controller = third as NavControllerViewModel
                val savedStates = fourth as StateQueue
                val entry = p1 as BackStackItem
                popped.element = true
                handled.element = true
                controller.popEntry(entry, flag, savedStates)
                return Unit
            }
            else -> {
                val state = first as FieldState
                val focus = second as FocusHandle
                val tapHandler = third as TapHandler
                val mapping = fourth as PositionMapping
                val position = p1 as PointerPosition
                // An unfocused field only requests focus; a focused one shows its keyboard session
                // if it has one.
                if (!state.hasFocus()) {
                    FocusHandle.request(focus)
                } else {
                    val session = state.inputSession
                    if (session != null) {
                        (session as KeyboardSession).show()
                    }
                }
                // Focus is read again, so a request that took effect at once lets this same tap
                // place the cursor; otherwise the tap ends here.
                if (state.hasFocus() && flag) {
                    if (state.handleMode() != HandleMode.Selection) {
                        val layout = state.layout()
                        if (layout != null) {
                            val packed = position.packed
                            val processor = state.processor
                            val onValueChange = state.onValueChange
                            // The tap point maps to an offset in the displayed text, then back to
                            // the stored text, and the selection collapses there: offset 5 gives
                            // the range 5..5.
                            val offset = mapping.toOriginal(layout.offsetAt(packed, true))
                            onValueChange.invoke(
                                (processor.value as TextValue).copy(selection = TextRanges.create(offset, offset))
                            )
                            // Cursor handle mode is set only when the field holds text.
                            if (state.delegate.text.value.length > 0) {
                                val mode = HandleMode.Cursor
                                state.handleModeState.value = mode
                            }
                        }
                    } else {
                        // In selection mode the tap is handed to tapHandler and the selection is
                        // left to it.
                        tapHandler.onTap(position)
                    }
                }
                return Unit
            }
        }
    }
}
