/*
 * Routes a two-argument function call to one of many unrelated handlers, chosen by the integer
 * kind fixed at construction, with the captured object cast to whatever that kind expects. The
 * branches cover merging change notifications, calling composable content, drag-to-reorder with
 * auto-scroll, scaled drawing, text search helpers, releasing nodes, filtering snapshot changes,
 * checking a flow's emission context and validating saved lists. Each branch casts its captured
 * object and arguments without checking, so a caller must pair each kind with the matching
 * captured object and argument types, or a ClassCastException follows. Most branches return Unit;
 * the others return a Boolean, a label string, a Pair, an Int count or a list.
 */
package app.dispatch

import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.lifecycle.viewModelScope
import app.alignment.Clock
import app.classroom.control.AutoScrollBlock
import app.classroom.control.AxisPadding
import app.classroom.control.DragState
import app.classroom.control.ReorderBlock
import app.classroom.control.ReorderCallback
import app.classroom.control.ReorderMoveBlock
import app.classroom.control.ScrollDirection
import app.collections.PackedSet
import app.conversions.RectConversions
import app.classcontrol.ui.DialogNavigator
import app.drawing.DrawScope
import app.drawutil.DrawRestore
import app.geometry.OffsetMath
import app.gestures.LayoutAxis
import app.gestures.ScreenShareScope
import app.gestures.ScreenShareState
import app.landing.Route
import app.listinfo.ListLayoutSnapshot
import logging.AppLogger
import app.menu.MenuItemEntry
import app.motion.NavigationHost
import app.notice.NoticeUtils
import app.prompt.DialogContent
import app.recoil.TouchRippleNode
import app.rects.RectMath
import app.saving.SaverScope
import app.scopes.LayoutScopeDelegate
import app.scopes.RectMatcher
import app.selection.EditorSession
import app.sizes.SizeMath
import app.snapshots.ObserverList
import app.snapshots.SetView
import app.state2.ComposeErrors
import app.state2.Composer
import app.state2.ComposerKt
import app.state2.LoopState
import app.state2.NodeLifecycleCallback
import app.state2.RecomposeScope
import app.state2.RememberedHolder
import app.state2.UpdateLoop
import app.units.Direction
import app.units.Size
import app.units.TimeValue
import app.util2.TimeUtil
import app.widgets.ComposeHost
import app.widgets.DragHandler
import app.widgets.EditorContent
import app.work.LoginCallbackScope
import com.samsung.android.talrivel.app.ClassControlActivity
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import onboarding.ScreenShareScreen

/**
 * Dispatches a two-argument lambda call by [kind] to the handler that belongs to [captured].
 */
class DispatchingLambda(
    val kind: Int,
    val captured: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * The first Int is ignored; kind and captured are passed straight to the primary constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(unused: Int, kind: Int, captured: Any?) : this(kind, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Adds the incoming changed set to pendingChanges without a lock: null becomes the
                // set itself, a single Set becomes a two-element list, and an existing list gets
                // the new set put in front; for example, pending {a} plus arrival {b} gives
                // listOf({a}, {b}).
                val ctx = captured as WebSocketManager
                val result = p0 as Set<Any?>
                val pending = ctx.pendingChanges
                while (true) {
                    val current = pending.get()
                    val updated: Any? = when (current) {
                        null -> result
                        is Set<*> -> listOf(current, result)
                        is List<*> -> listOf<Any?>(result) + (current as Collection<Any?>)
                        else -> ComposeErrors.fail("Unexpected notification")
                    }
                    // If another thread swapped the value since the read, the loop rereads it and
                    // rebuilds updated, so no notification is lost.
                    if (pending.compareAndSet(current, updated)) break
                }
                // A DispatchingCallback is handed to onChangedExecutor only when drainChanges
                // returns true.
                if (ctx.drainChanges()) ctx.onChangedExecutor.invoke(DispatchingCallback(0, ctx))
                Unit
            }
            1 -> {
                // Branches 1, 2, 6, 8 and 23 call a composable with the composer taken from p0 and
                // flags from ComposerKt.updateChangedFlags(1), and ignore p1.
                val outer = captured as DialogNavigator
                DialogContent(
                    outer,
                    p0 as Composer,
                    ComposerKt.updateChangedFlags(1)
                ); Unit
            }
            2 -> {
                (captured as NavigationHost).Content(ComposerKt.updateChangedFlags(1), p0 as Composer); Unit
            }
            3 -> {
                val ctx = captured as ScreenShareState
                val x = p0 as Float
                val y = p1 as Float
                // The ScreenShareScope block gets the tap coordinates from p0 and p1; the branch
                // returns true at once without waiting for the launched coroutine.
                ctx.coroutineScope.launch(
                    block = ScreenShareScope(ctx, x, y, null)
                ); true
            }
            4 -> {
                // Handles one drag event: it consumes the change, adds the drag delta to the
                // stored offset and, if an item is being dragged, works out its bounds, starts or
                // stops auto-scroll, and looks for a swap target under the move lock.
                val callback = captured as DragState
                val change = p0 as Route
                val dragAmount = p1 as TimeUtil
                change.consume()
                val state = callback.listState
                val delta = dragAmount.packedValue
                val lock = state.moveLock
                val scroller = state.autoScroller
                val layoutProvider = state.layoutInfoProvider
                val offsetState = state.dragOffsetState
                // Offsets are packed longs, so the new drag amount is added to the running total
                // through TimeUtil rather than as plain numbers.
                val dragOffset = TimeUtil.add(offsetState.value.packedValue, delta)
                offsetState.value = TimeUtil(dragOffset)
                val item = state.draggingItem()
                // With no item being dragged, only the accumulated offset changes.
                if (item != null) {
                    val position = state.positionOf(state.draggingItemKey())
                    state.setDraggingPosition(position)
                    // The item offset is packed as two ints; repack it as two floats before adding.
                    val itemOffset = item.offset()
                    val xBits = (itemOffset shr 32).toInt().toFloat().toRawBits().toLong()
                    // For an int offset of x 3 and y 5, the high half becomes the bits of 3.0f and
                    // the low half those of 5.0f, and then the dragging position is added.
                    val itemStart = TimeUtil.add(
                        ((itemOffset and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (xBits shl 32),
                        position
                    )
                    val itemEnd = OffsetMath.plusSize(itemStart, SizeMath.toSize(item.size()))
                    val layoutInfo = layoutProvider.layoutInfo()
                    val padding = state.padding
                    val orientation = layoutInfo.orientation()
                    // Orientation ordinal 0 takes top and bottom padding and ordinal 1 takes start
                    // and end, so the bounds are measured along the scrolling axis only.
                    val axisPadding = when (orientation.ordinal) {
                        0 -> AxisPadding(padding.top, padding.bottom)
                        1 -> AxisPadding(padding.start, padding.end)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val bounds = layoutInfo.axisBounds(axisPadding)
                    val viewportStart = bounds.start
                    val viewportEnd = bounds.end
                    // In a right-to-left horizontal list the item's leading edge is its end, so
                    // contentOffset is subtracted from itemEnd instead of being added to
                    // itemStart.
                    val reversed = state.layoutDirection == Direction.Rtl && state.orientation() == LayoutAxis.Horizontal
                    val leadingOffset = if (reversed) {
                        TimeUtil.subtract(itemEnd, state.contentOffset)
                    } else {
                        TimeUtil.add(itemStart, state.contentOffset)
                    }
                    val axis = state.orientation()
                    val beforePadding = -(layoutProvider.layoutInfo().snapshot as ListLayoutSnapshot).beforeContentPadding
                    val paddingOffset = when (axis.ordinal) {
                        // The negated before-content padding goes into the half that belongs to
                        // the axis: ordinal 0 fills the low half and ordinal 1 the high half. For
                        // example, a padding of 16 on ordinal 0 gives y -16 and x 0.
                        0 -> beforePadding.toLong() and 0xffffffffL
                        1 -> beforePadding.toLong() shl 32
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val paddingY = (paddingOffset and 0xffffffffL).toInt().toFloat()
                    val paddingXBits = (paddingOffset shr 32).toInt().toFloat().toRawBits().toLong()
                    val adjusted = TimeUtil.add(
                        leadingOffset,
                        (paddingY.toRawBits().toLong() and 0xffffffffL) or (paddingXBits shl 32)
                    )
                    // Both distances are clamped at zero, so an item dragged past the viewport
                    // counts as touching that edge.
                    var distanceToStart = OffsetMath.axisValue(adjusted, state.orientation()) - viewportStart
                    if (distanceToStart < 0.0f) {
                        distanceToStart = 0.0f
                    }
                    var distanceToEnd = viewportEnd - OffsetMath.axisValue(adjusted, state.orientation())
                    if (distanceToEnd < 0.0f) {
                        distanceToEnd = 0.0f
                    }
                    val threshold = state.scrollThreshold
                    // The speed is (1 - clamp((d + t) / 2t)) * 10, so with d in [0, t) it lies in
                    // (0, 5]; for a threshold of 100 and a distance of 20, (120 / 200) = 0.6 gives
                    // a speed of 4, and a distance of 0 gives 5.
                    val scrolling = if (distanceToStart < threshold) {
                        scroller.scroll(
                            ScrollDirection.BACKWARD,
                            (1 - ((distanceToStart + threshold) / (threshold * 2)).coerceIn(0.0f, 1.0f)) * 10,
                            ReorderCallback(state, 2),
                            ReorderBlock(state, null, 0)
                        )
                    } else if (distanceToEnd < threshold) {
                        // The start edge is tested first, so when both distances fall under the
                        // threshold the list scrolls backward.
                        scroller.scroll(
                            ScrollDirection.FORWARD,
                            (1 - ((distanceToEnd + threshold) / (threshold * 2)).coerceIn(0.0f, 1.0f)) * 10,
                            ReorderCallback(state, 3),
                            ReorderBlock(state, null, 1)
                        )
                    } else {
                        // Away from both edges, the branch launches AutoScrollBlock on the
                        // scroller's own scope and reports that it is not scrolling.
                        scroller.scope.launch(block = AutoScrollBlock(scroller, null, 1))
                        false
                    }
                    // tryLock does not wait: if another move holds the lock, this event skips
                    // retargeting and the next drag event tries again.
                    if (lock.tryLock()) {
                        val scrollJob = scroller.scrollJob
                        // A swap target is searched for only while no scroll job is active and no
                        // scroll was started by this event, so items are not swapped while the
                        // list is moving.
                        if ((scrollJob == null || !scrollJob.isActive) && !scrolling) {
                            // The candidate is chosen from the currently visible items using the
                            // dragged item's rectangle, filtered by DispatchingAction(12, item).
                            val target = state.findTargetItem(
                                RectMath.rectOf(itemStart, itemEnd),
                                layoutProvider.layoutInfo().visibleItems(),
                                predicate = DispatchingAction(12, item)
                            )
                            if (target != null) {
                                state.scope.launch(block = ReorderMoveBlock(state, item, target, null, 1))
                            }
                        }
                        // The lock is released in the same block that acquired it, whether or not
                        // a target was found.
                        lock.unlock(null)
                    }
                }
                Unit
            }
            5 -> {
                val ctx = captured as Clock
                val key = p0 as Size
                val direction = p1 as Direction
                // Passes 0L as the first packed value and the packed size as the second, then
                // wraps the packed result in TimeValue.
                val result = ctx.align(0L, key.packedValue, direction)
                TimeValue(result)
            }
            6 -> {
                EditorContent(captured as EditorSession, p0 as Composer, ComposerKt.updateChangedFlags(1)); Unit
            }
            7 -> {
                // p0 is ignored; only the packed drag amount from p1 reaches onDrag.
                val callback = captured as DragHandler
                val v = p1 as TimeUtil
                callback.onDrag(v.packedValue); Unit
            }
            8 -> {
                val binder = captured as ComposeHost
                binder.Content(
                    ComposerKt.updateChangedFlags(1),
                    p0 as Composer
                ); Unit
            }
            9 -> {
                // Scales the drawing around the centre of the draw scope by the animation's
                // current value, or by 1 when there is no animation, then runs the draw block.
                val ctx = captured as TouchRippleNode
                val drawScope = p0 as DrawScope
                val block = p1 as (Any?) -> Any?
                val animation = ctx.scaleAnimation
                val scale = if (animation != null) (animation.currentValue() as Number).toFloat() else 1.0f
                val pivot = drawScope.center()
                val context = drawScope.drawContext()
                val previousSize = context.size()
                // The canvas is saved before the transform, so the restore in the finally block
                // undoes the scale even if the block throws.
                context.canvas().save()
                try {
                    (context.transform as LayoutScopeDelegate).scale(scale, scale, pivot)
                    block.invoke(drawScope)
                } finally {
                    // DrawRestore receives the size read before drawing, so the context ends up
                    // with the size it had before this branch ran.
                    DrawRestore.restore(context, previousSize)
                }; Unit
            }
            10 -> {
                // Branches 10, 11 and 12 open a replace group with a fixed key, read a label and
                // close the group before returning it, which keeps the composer's group starts and
                // ends paired.
                val entry = captured as MenuItemEntry
                val composer = p0 as Composer
                composer.startReplaceGroup(666084174)
                val label = entry.label
                composer.end(false)
                label
            }
            11 -> {
                val classification = captured as TextClassification
                val composer = p0 as Composer
                composer.startReplaceGroup(950061013)
                val label = classification.label.toString()
                composer.end(false)
                label
            }
            12 -> {
                val action = captured as RemoteAction
                val composer = p0 as Composer
                composer.startReplaceGroup(-1376593684)
                val title = action.title.toString()
                composer.end(false)
                title
            }
            13 -> {
                // The UI state is set to loading, with any error, auth URL and WebView cleared,
                // before the token exchange is launched, so the screen shows loading before the
                // coroutine starts.
                val ctx = captured as LoginViewModel
                val code = p0 as String
                val state = p1 as String
                AppLogger.log("Auth code received from WebView, exchanging for tokens")
                val flow = ctx.uiState
                flow.value = flow.value.copy(
                    isLoading = true,
                    errorMessage = null,
                    authUrl = null,
                    showWebView = false
                )
                ctx.viewModelScope.launch(
                    block = LoginCallbackScope(
                        ctx,
                        code,
                        state,
                        null,
                        23
                    )
                ); Unit
            }
            14 -> {
                // Unlike branch 4, this branch overwrites the LongRef with the latest packed drag
                // amount instead of adding to a total.
                val callback = captured as Ref.LongRef
                val change = p0 as Route
                val v = p1 as TimeUtil
                change.consume()
                callback.element = v.packedValue
                Unit
            }
            15 -> {
                (captured as ClassControlActivity).onStatesChanged(
                    p0 as Boolean?,
                    p1 as Boolean?
                ); Unit
            }
            16 -> {
                val matcher = captured as RectMatcher
                val first = RectConversions.toBounds(p0 as RectF)
                val second = RectConversions.toBounds(p1 as RectF)
                // A matcher whose kind is 17 tests for any overlap; every other kind requires that
                // the second rectangle contain the centre of the first.
                when (matcher.kind) {
                    17 -> first.overlaps(second)
                    else -> second.contains(first.center())
                }
            }
            17 -> {
                val delimiters = captured as CharArray
                val sequence = p0 as CharSequence
                val startIndex = p1 as Int
                // The search is case-sensitive and starts at startIndex; a match is always one
                // character long, so "a,b" with a comma delimiter from index 0 gives Pair(1, 1),
                // and no match gives null.
                val index = sequence.indexOfAny(delimiters, startIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }
            18 -> {
                val scope = captured as List<String>
                val thisCollection = p0 as CharSequence
                val startIndex = p1 as Int
                var result: Pair<Int, String>? = null
                // With a single string the branch uses indexOf; with several it scans each
                // position from the clamped startIndex, and at a given position the first string
                // in list order wins. For example, ["ab", "a"] searched in "xab" gives Pair(1, 2).
                if (scope.size == 1) {
                    val single = scope.single()
                    val index = thisCollection.indexOf(single, startIndex, false)
                    if (index >= 0) {
                        result = Pair(index, single)
                    }
                } else {
                    // The range includes length itself, so only an empty string can match at that
                    // last position; an empty list never matches and gives null.
                    val intRange = IntRange(startIndex.coerceAtLeast(0), thisCollection.length)
                    if (thisCollection is String) {
                        for (currentIndex in intRange) {
                            val matched = scope.firstOrNull {
                                it.regionMatches(0, thisCollection, currentIndex, it.length, false)
                            }
                            if (matched != null) {
                                result = Pair(currentIndex, matched)
                                break
                            }
                        }
                    } else {
                        for (currentIndex in intRange) {
                            val matched = scope.firstOrNull {
                                it.regionMatches(0, thisCollection, currentIndex, it.length, false)
                            }
                            if (matched != null) {
                                result = Pair(currentIndex, matched)
                                break
                            }
                        }
                    }
                }
                // The Pair returned holds the match position and the matched string's length, not
                // the string itself.
                if (result == null) null else Pair(result.first, result.second.length)
            }
            19 -> {
                val callback = captured as NoticeUtils
                val value = p1
                // The type checks are independent, so a value that is more than one of these types
                // receives each treatment; p0 is ignored.
                if (value is NodeLifecycleCallback) {
                    var releasing = callback.releasingNodes
                    // The releasing set is created only when the first NodeLifecycleCallback
                    // arrives.
                    if (releasing == null) {
                        releasing = PackedSet()
                        callback.releasingNodes = releasing
                    }
                    releasing.insert(value)
                    (callback.nodeCallbacks as ObserverList).add(value)
                }
                if (value is RememberedHolder) {
                    callback.forget(value)
                }
                if (value is RecomposeScope) {
                    value.release()
                }
                Unit
            }
            20 -> {
                val ctx = captured as UpdateLoop
                val changed = p0 as Set<*>
                var result: Any? = null
                // Changes are queued only while the loop state is at least Idle; otherwise the set
                // is dropped and no continuation is resumed.
                synchronized(ctx.stateLock) {
                    if ((ctx.stateFlow.value as LoopState) >= LoopState.Idle) {
                        val pending = ctx.pendingChanges
                        if (changed is SetView) {
                            // Walk the occupied slots of the packed set, eight metadata bytes per word.
                            val set = changed.set
                            val elements = set.elements
                            val metadata = set.metadata
                            // Metadata words from 0 up to size - 2 are scanned; an array shorter
                            // than two words visits nothing.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // The mask test skips words in which all eight bytes mark free
                                    // slots.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // The count is 8 for every word before lastIndex and 7 on
                                        // lastIndex itself, because (0).inv() ushr 31 is 1; the
                                        // check after the loop then ends the scan.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            // A byte below 128 marks an occupied slot; word i,
                                            // byte j maps to element i * 8 + j, so word 2, byte 3
                                            // is element 19.
                                            if ((slot and 0xffL) < 128L) {
                                                val item = elements[(i shl 3) + j]
                                                // Items that are not TrackedStateObject are always
                                                // queued; tracked ones are queued only if
                                                // isReadIn(1) is true.
                                                if (item !is TrackedStateObject || item.isReadIn(1)) {
                                                    pending.add(item)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) break
                                    }
                                    if (i == lastIndex) break
                                    i++
                                }
                            }
                        } else {
                            for (item in changed) {
                                if (item is TrackedStateObject && !item.isReadIn(1)) continue
                                pending.add(item)
                            }
                        }
                        result = ctx.nextContinuation()
                    }
                }
                // The continuation is resumed after leaving the synchronized block, so the resumed
                // work does not run while stateLock is held.
                if (result != null) {
                    (result as CancellableContinuation<Unit>).resume(Unit)
                }
                Unit
            }
            21 -> {
                val callback = captured as Channel<Any?>
                val changed = p0 as Set<*>
                // Sends the whole changed set once as soon as one item is untracked or read in 4;
                // trySend does not suspend and its result is ignored, so a full channel drops the
                // notice.
                if (changed is SetView) {
                    // Walk the occupied slots of the packed set, eight metadata bytes per word.
                    val set = changed.set
                    val elements = set.elements
                    val metadata = set.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val item = elements[(i shl 3) + j]
                                        if (item !is TrackedStateObject || item.isReadIn(4)) {
                                            callback.trySend(changed)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) break
                            }
                            if (i == lastIndex) break
                            i++
                        }
                    }
                    return Unit
                }
                for (item in changed) {
                    if (item is TrackedStateObject && !item.isReadIn(4)) continue
                    callback.trySend(changed)
                    break
                }
                Unit
            }
            22 -> {
                // Counts matching context elements; for the Job key it walks the emitting job's
                // parents, passing over ScopeCoroutine levels, and fails unless the first other
                // parent is the collecting job.
                val ctx = captured as SafeCollector<*>
                var count = p0 as Int
                val element = p1 as CoroutineContext.Element
                val key = element.key
                val nearestEmitter = ctx.collectContext[key]
                if (key === Job) {
                    val collectJob = nearestEmitter as Job?
                    var emissionParent: Job? = null
                    var parent = element as Job?
                    while (parent != null) {
                        // If the chain runs out, emissionParent stays null, which passes only when
                        // the collecting context has no Job.
                        if (parent === collectJob || parent !is ScopeCoroutine<*>) {
                            emissionParent = parent
                            break
                        }
                        parent = parent.parentHandle?.parent
                    }
                    if (emissionParent !== collectJob) {
                        error(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $emissionParent, expected child of $collectJob.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== nearestEmitter) {
                    // A mismatched element sets the count to Int.MIN_VALUE, and the few increments
                    // that may follow in the same fold still leave it far below zero.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
            23 -> {
                (captured as ScreenShareScreen).Content(ComposerKt.updateChangedFlags(1), p0 as Composer); Unit
            }
            else -> {
                // Runs the captured saver with the scope and p1 and expects a list back; null
                // items skip the registry check.
                val ctx = captured as (Any?, Any?) -> Any?
                val scope = p0 as SaverScope
                val list = ctx.invoke(scope, p1) as List<*>
                val size = list.size
                for (i in 0 until size) {
                    val item = list[i]
                    if (item != null) {
                        val registry = scope.registry
                        // Without a registry nothing is rejected; otherwise the first item that
                        // cannot be saved throws, naming its index.
                        if (registry != null && !registry.canBeSaved(item))
                            throw IllegalArgumentException(
                                "item at index $i can't be saved: $item"
                            )
                    }
                }
                // An empty list saves as null; a non-empty one is copied into a new ArrayList.
                if (list.isEmpty())
                    null
                else
                    ArrayList(list)
            }
        }
    }
}
