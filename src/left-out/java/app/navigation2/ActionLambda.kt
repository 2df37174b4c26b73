/*
 * Runs one of several small callbacks chosen by kind, casting the five captured slots and the
 * argument p1 to the types that branch expects. Kind 0 restores back-stack slices, 1 polls drag
 * deltas, 2 to 4 build drag cleanup or start drags, 5 draws a blinking text cursor, 6 refreshes a
 * text input session, and any other kind registers a result launcher. Slot order at construction
 * must match the branch's casts, or the call throws ClassCastException.
 */
package app.navigation2

import android.graphics.Paint
import android.os.Bundle
import app.contracts.ResultContract
import app.drag.DragCleanup
import app.drag.DragController
import app.drag.InteractionTask
import app.editing.EditHandler
import app.effects.EffectDisposer
import app.geometry.Bounds
import app.geometry.PointerPosition
import app.gestures.DeltaMath
import app.gestures.DragChannel
import app.gestures.DragDelta
import app.gestures.ScrollLogic
import app.graphics.FillBrush
import app.graphics.Paints
import app.handlers.StateCallback
import app.interaction.DragStart
import app.interaction.InteractionSource
import app.navigation.BackStackItem
import app.node.DrawingScope
import app.node.NodeLocals
import app.platform.KeyboardController
import app.platform.PlatformLocals
import app.result.LauncherHolder
import app.results.ResultRegistry
import app.runtime.MutableValue
import app.tasks.StateTask
import app.textfield.CursorDefaults
import app.textfield.FieldState
import app.textinput.InputOptions
import app.textinput.PositionMapping
import app.textinput.TextValue
import app.textselect.CursorBlink
import app.textselect.InputSessionState
import app.textselect.SelectionState
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several small callbacks share this class; kind selects which one runs.
class ActionLambda(
    val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?, val kind: Int
) : (Any?) -> Any? {

    /**
     * Builds a kind 1 instance; the arguments are reordered so moved lands in first, matching the
     * casts in branch 1.
     */
    constructor(
        channel: DragChannel,
        accumulated: Ref.ObjectRef<DragDelta>,
        axisDelta: Ref.FloatRef,
        scrollLogic: ScrollLogic,
        moved: Ref.BooleanRef
    ) : this(moved, channel, accumulated, axisDelta, scrollLogic, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Marks the entry as taken, then passes the navigator every item from from.element up
            // to and including the entry, so repeated calls walk the list in slices. Example: from
            // 0 with the entry at index 2 gives items 0..2 and sets from to 3; an entry at index 4
            // then gives items 3..4. An entry that is not in the list restores nothing and leaves
            // from unchanged.
            0 -> {
                val taken = first as Ref.BooleanRef
                val backStack = second as ArrayList<BackStackItem>
                val from = third as Ref.IntRef
                val navigator = fourth as NavControllerViewModel
                val args = fifth as Bundle?
                val entry = p1 as BackStackItem
                taken.element = true
                val idx = backStack.indexOf(entry)
                val restored = if (idx != -1) {
                    val end = idx + 1
                    // subList is a view over backStack, not a copy; an entry found before
                    // from.element makes subList throw IllegalArgumentException.
                    val sub = backStack.subList(from.element, end)
                    from.element = end
                    sub
                } else {
                    emptyList()
                }
                navigator.addEntryToBackStack(entry.destination, args, entry, restored)
                Unit
            }
            // Takes at most one pending delta per call and returns whether one was taken. The
            // delta is added to the running total, projected onto the scroll axis and possibly
            // reversed; moved records whether that axis value differs from expected by more than
            // DeltaMath.isZero ignores.
            1 -> {
                val moved = first as Ref.BooleanRef
                val channel = second as DragChannel
                val accumulated = third as Ref.ObjectRef<DragDelta>
                val axisDelta = fourth as Ref.FloatRef
                val scrollLogic = fifth as ScrollLogic
                val expected = p1 as Float
                val next = DragChannel.poll(channel.pending)
                if (next != null) {
                    channel.consume(next)
                    val combined = accumulated.element.plus(next)
                    accumulated.element = combined
                    axisDelta.element = scrollLogic.reverseIfNeeded(scrollLogic.toAxis(combined.offset))
                    moved.element = !DeltaMath.isZero(axisDelta.element - expected)
                }
                next != null
            }
            2 -> {
                DragCleanup(
                    first as () -> Any?,
                    second as MutableValue<Any?>,
                    third as MutableValue<Any?>,
                    fourth as CoroutineScope,
                    fifth as InteractionSource
                )
            }
            // Marks dragging, launches an InteractionTask carrying a fresh DragStart, and stores
            // that same DragStart in interaction before forwarding the position to onStart.
            3 -> {
                val onStart = first as (Any?) -> Any?
                val dragging = second as MutableValue<Any?>
                val scope = third as CoroutineScope
                val source = fourth as InteractionSource
                val interaction = fifth as MutableValue<Any?>
                val position = p1 as PointerPosition
                dragging.value = true
                val start = DragStart()
                scope.launch(block = InteractionTask(source, start, null, 1))
                interaction.value = start
                onStart(position)
                Unit
            }
            // launch returns without waiting, so onStart runs while the StateTask may still be
            // pending.
            4 -> {
                val scope = first as CoroutineScope
                val onStart = second as (Any?) -> Any?
                val controller = third as DragController
                val stateA = fourth as MutableValue<Any?>
                val stateB = fifth as MutableValue<Any?>
                val position = p1 as PointerPosition
                scope.launch(block = StateTask(controller, stateA, stateB, null, 13))
                onStart(position)
                Unit
            }
            5 -> {
                val blink = first as CursorBlink
                val mapping = second as PositionMapping
                val value = third as TextValue
                val state = fourth as FieldState
                val brush = fifth as FillBrush?
                val scope = p1 as DrawingScope
                // Content is drawn first so the cursor line lands on top of it; a blink alpha of
                // zero leaves only the content.
                scope.drawContent()
                val canvasScope = scope.canvasScope
                val alpha = blink.alpha.current()
                if (alpha != 0.0f) {
                    // start of the packed selection range
                    val offset = mapping.toTransformed((value.selection shr 32).toInt())
                    val layout = state.layout()
                    val rect = if (layout != null) {
                        layout.layout.cursorRect(offset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Width in whole pixels, at least 1: 2.75 px floors to 2, while 0.6 px floors
                    // to 0 and is raised to 1.
                    var width = floor(scope.toPx(CursorDefaults.width))
                    if (width < 1.0f) {
                        width = 1.0f
                    }
                    // Keep the line inside the canvas and on the pixel grid.
                    val half = width / 2
                    var x = rect.left + half
                    // The high 32 bits of the packed size hold the canvas width as float bits; x
                    // is clamped into [half, width - half] so the whole stroke stays on the
                    // canvas.
                    val maxX = Float.fromBits((canvasScope.size() shr 32).toInt()) - half
                    if (x > maxX) {
                        x = maxX
                    }
                    val clampedX = if (!(x < half)) x else half
                    // Odd widths are centred on a pixel centre and even widths on a pixel edge, so
                    // the stroke covers whole pixels. Example: clampedX 10.3 gives 10.5 for width
                    // 1, covering pixel 10, and 10.0 for width 2, covering pixels 9 and 10.
                    val lineX = if (width.toInt() % 2 == 1) {
                        floor(clampedX) + 0.5f
                    } else {
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    // Each point packs x into the high 32 bits and y into the low 32 bits as raw
                    // float bits; the mask keeps the sign extension of a negative y out of the x
                    // half.
                    val start = (lineX.toRawBits().toLong() shl 32) or (rect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (lineX.toRawBits().toLong() shl 32) or (rect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.params.canvas
                    var paint = canvasScope.strokePaint
                    if (paint == null) {
                        paint = Paints.create()
                        paint.updateStyle(1)
                        canvasScope.strokePaint = paint
                    }
                    // The stroke paint is created once and cached on canvasScope; each property
                    // below is written only when it differs, so an unchanged frame leaves the
                    // cached paint untouched.
                    val nativePaint = paint.paint as Paint
                    if (brush != null) {
                        brush.applyTo(alpha, canvasScope.size(), paint)
                    } else if (nativePaint.alpha / 255.0f != alpha) {
                        paint.updateAlpha(alpha)
                    }
                    if (paint.filter != null) {
                        paint.updateFilter(null)
                    }
                    if (paint.blendMode != 3) {
                        paint.updateBlendMode(3)
                    }
                    if (nativePaint.strokeWidth != width) {
                        paint.updateStrokeWidth(width)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        nativePaint.strokeMiter = 4.0f
                    }
                    if (paint.strokeCap() != 0) {
                        paint.updateStrokeCap(0)
                    }
                    if (paint.strokeJoin() != 0) {
                        paint.updateStrokeJoin(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.updateFilterQuality(1)
                    }
                    canvas.drawLine(start, end, paint)
                }
                Unit
            }
            // Overwrites every session field from the captured values on each call; layout,
            // scroller and keyboard controller come from the selection's node and are all null
            // when there is no node.
            6 -> {
                val value = first as TextValue
                val selection = second as SelectionState
                val options = third as InputOptions
                val handler = fourth as EditHandler
                val onValueChange = fifth as (Any?) -> Any?
                val session = p1 as InputSessionState
                val node = selection.node
                session.value = value
                session.inputOptions = options
                session.editHandler = handler
                session.onValueChange = onValueChange
                session.layoutState = node?.layoutState
                session.scrollerState = node?.scrollerState
                session.keyboardController = if (node != null) {
                    NodeLocals.currentValueOf(node, PlatformLocals.keyboardController) as KeyboardController?
                } else {
                    null
                }
                Unit
            }
            else -> {
                // Any kind other than 0 to 6 lands here: registers the contract under key with a
                // callback bound to resultState, keeps the launcher in holder, and returns an
                // EffectDisposer for that holder instead of Unit.
                val holder = first as LauncherHolder
                val registry = second as ResultRegistry
                val key = third as String
                val contract = fourth as ResultContract
                val resultState = fifth as MutableValue<Any?>
                holder.launcher = registry.register(key, contract, StateCallback(21, resultState))
                EffectDisposer(10, holder)
            }
        }
    }
}
