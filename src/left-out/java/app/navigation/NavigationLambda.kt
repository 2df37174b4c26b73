/*
 * A single callable class dispatches on caseIndex to one of thirty unrelated behaviours. Each
 * branch casts firstArg, secondArg and sometimes the invocation argument to the types that branch
 * expects. The branches cover navigation options, lifecycle observer rebinding, route
 * registration, transition bookkeeping, drawing, gesture deltas, reorder matching, placement, grid
 * line measurement, state saving and insets. Several branches perform a side effect at once and
 * return a DisposeAction built from a numeric tag and the same two objects. Branch 2 has its own
 * constructor.
 */
package app.navigation

import android.view.View
import androidx.lifecycle.LifecycleOwner
import composition.ComposableBlock
import destinations.DestinationHierarchy
import drawing.DrawHelpers
import drawscope.ContentDrawer
import effects.DisposeAction
import effects.DisposeTarget
import effects.EmptyDisposeAction
import effects.TransitionLaunchBlock
import errors.UnexpectedBranchException
import geometry.OffsetMath
import gestures.Axis
import gestures.DeltaAccumulator
import gestures.DragDelta
import gestures.DragHandler
import gestures.DraggableNode
import gestures.GestureDefaults
import gestures.PendingRequest
import gestures.ScrollDispatcher
import gestures.ScrollNode
import grid.GridSlots
import grid.ItemProvider
import grid.ItemSpan
import indicators.IndicatorState
import insets.ExcludedInsets
import insets.InsetValues
import insets.InsetsConsumerNode
import insets.InsetsHolder
import insets.OffsetNode
import insets.PaddingNode
import interactions.InteractionChannel
import interactions.PendingInteraction
import interactions.QueuedInteraction
import lambdas.SwitchLambda
import lazystate.PendingRequestState
import lazystate.RequestNode
import lazystate.SaveableStateScope
import lifecyclehandlers.ScreenLifecycleHandler
import navcore.ObserverLambda
import paint.FillBrush
import paint.PathOutline
import paint.ShapePath
import placement.PlaceableItem
import placement.PlacingScope
import registrations.Registration
import reorder.ReorderItem
import reorder.ReorderState
import routes.RouteBuilders
import runtime.MutableValue
import runtime.StateOwner
import screenroutes.ScreenRoutes
import screens.ArgumentRouteContent
import screens.HostRouteContent
import screens.RouteHost
import screens.StaticRouteContent
import sequencing.SequenceFunctions
import spans.SpanLayout
import statesaving.StateHolder
import statesaving.StateRegistry
import tasks.Launchers
import tasks.StartMode
import tasks.TaskScope
import transitions.AnimationEntry
import transitions.AnimationRegistry
import transitions.DeferredAnimation
import transitions.NoOpDisposeResult
import transitions.TrackedAnimation
import transitions.TransitionTracker
import units.PackedConstraints
import vectors.ItemVector

/**
 * The pair is stored untyped, so a caseIndex paired with the wrong objects surfaces only as a
 * ClassCastException when invoke runs.
 */
class NavigationLambda(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes the index to 2 and stores the owner first and the controller second, matching the
     * casts in branch 2.
     */
    constructor(controller: NavigationController, owner: LifecycleOwner) : this(2, owner, controller)

    override fun invoke(argument: Any?): Any? {
        val unit = Unit
        val one = 1.0f
        // counter starts at 0. Branch 17 sets it to 1 and returns counter != 0, and branch 23
        // starts its loop index from it.
        var counter = 0
        val second = secondArg
        val first = firstArg
        when (caseIndex) {
            0 -> {
                val destination = first as Destination
                val controllerCore = (second as NavigationController).impl
                val options = argument as NavigationOptionsBuilder
                val settings = options.builder
                // Both animations are zeroed before any early return, so they stay reset even when
                // no pop-up target is set. A non-graph destination gets only this reset.
                settings.enterAnim = 0
                settings.exitAnim = 0
                if (destination is DestinationGraph) {
                    // Only pop up to the start destination when the target graph is not already an ancestor of the current destination
                    for (entry in DestinationHierarchy.hierarchy(destination)) {
                        // The current destination is re-read on each pass. If any entry yielded
                        // for the target equals the current destination's parent, the branch
                        // returns before popUpTo is touched.
                        val current: Destination? = controllerCore.currentDestination()
                        if (entry == current?.parent) {
                            return unit
                        }
                    }
                    // The pop-up target is the last element of a sequence generated from the
                    // controller's graph with SwitchLambda(6) as the step, and its identity id
                    // becomes popUpToId.
                    options.popUpToId =
                        (SequenceFunctions.last(SequenceFunctions.generate(controllerCore.graph(), SwitchLambda(6))) as Destination).identity.id
                    options.popUpToInclusive = false
                    val popUpTo = PopUpToOptions()
                    popUpTo.saveState = true
                    // This overwrites the false assigned just above with PopUpToOptions' own
                    // inclusive value, while saveState is carried over as true.
                    options.popUpToInclusive = popUpTo.inclusive
                    options.popUpToSaveState = popUpTo.saveState
                    return unit
                }
                return unit
            }
            1 -> {
                val stateOwner = first as StateOwner
                val target = second as DisposeTarget
                // The invocation argument is ignored. Only the action, tagged 1, is built from the
                // state owner and target.
                return DisposeAction(1, stateOwner, target)
            }
            2 -> {
                val controller = second as NavigationController
                val owner: LifecycleOwner = first as LifecycleOwner
                val controllerCore = controller.impl
                val observer = controllerCore.lifecycleObserver
                // A repeated call with the same owner does nothing, so the observer is not added a
                // second time to one lifecycle.
                if (owner != controllerCore.lifecycleOwner) {
                    val previousOwner: LifecycleOwner? = controllerCore.lifecycleOwner
                    // The observer is removed from the previous owner's lifecycle before the new
                    // owner is stored, so the old lifecycle stops delivering events to it.
                    previousOwner?.lifecycle?.removeObserver(observer)
                    controllerCore.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                // The returned action is empty, so disposal here does not detach the observer.
                // Detachment happens when a later call brings a different owner.
                return EmptyDisposeAction()
            }
            3 -> {
                val host: RouteHost = first as RouteHost
                val controller = second as NavigationController
                // Registers the routes on the graph builder in the order written. Auth, landing
                // and onboarding content receive both host and controller, the settings-related
                // screens receive only the host, and room details reads five path arguments.
                val builder = argument as NavigationGraphBuilder
                val authContent = HostRouteContent(host, controller, 0)
                RouteBuilders.composableRoute(
                    builder,
                    "auth",
                    null,
                    null,
                    null,
                    null,
                    ComposableBlock(authContent, (747305165), true),
                    254
                )
                val landingContent = HostRouteContent(host, controller, 1)
                RouteBuilders.composableRoute(
                    builder,
                    "landing",
                    null,
                    null,
                    null,
                    null,
                    ComposableBlock(landingContent, (-(227186122)), true),
                    254
                )
                val roomDetailsContent = ArgumentRouteContent(0, host)
                // Each brace segment is a named argument filled from the matching path segment.
                // For example, room_details/42/AB12/Math/3/7 gives roomId 42, participationCode
                // AB12, className Math, iconId 3 and iconColor 7.
                RouteBuilders.composableRoute(
                    builder,
                    "room_details/{roomId}/{participationCode}/{className}/{iconId}/{iconColor}",
                    null,
                    null,
                    null,
                    null,
                    ComposableBlock(roomDetailsContent, (218351189), true),
                    254
                )
                val settingsContent = StaticRouteContent(host, 0)
                ScreenRoutes.screen(builder, "settings", ComposableBlock(settingsContent, (1420758976), true))
                val aboutContent = StaticRouteContent(host, 1)
                ScreenRoutes.screen(builder, "settings_about", ComposableBlock(aboutContent, -(1578135447), true))
                val licensesContent = StaticRouteContent(host, 2)
                ScreenRoutes.screen(builder, "open_source_licenses", ComposableBlock(licensesContent, -(1132598136), true))
                val verificationContent = StaticRouteContent(host, 3)
                ScreenRoutes.screen(builder, "license_verification_required", ComposableBlock(verificationContent, -(687060825), true))
                val onboardingContent = HostRouteContent(host, controller, 2)
                RouteBuilders.composableRoute(
                    builder,
                    "onboarding",
                    null,
                    null,
                    null,
                    null,
                    ComposableBlock(onboardingContent, (663888500), true),
                    254
                )
                return unit
            }
            4 -> {
                val registry = first as AnimationRegistry
                val entry = second as AnimationEntry
                // The entry is registered and active is set to true immediately. The returned
                // action, tagged 2, keeps the same registry and entry.
                registry.entries.add(entry)
                registry.active.setValue(true)
                return DisposeAction(2, registry, entry)
            }
            5 -> {
                val scope = first as TaskScope
                val tracker: TransitionTracker = second as TransitionTracker
                // The tracker's launch block is started in the given scope, and the returned
                // result has nothing to dispose.
                Launchers.launch(scope, null, StartMode.UNDISPATCHED, TransitionLaunchBlock(tracker, null), 1)
                return NoOpDisposeResult()
            }
            6 -> {
                val tracker: TransitionTracker = first as TransitionTracker
                val child: TransitionTracker = second as TransitionTracker
                // The child is added to childTransitions now, and the action tagged 3 keeps the
                // parent and child.
                tracker.childTransitions.add(child)
                return DisposeAction(3, tracker, child)
            }
            7 -> {
                val tracker: TransitionTracker = first as TransitionTracker
                val deferred: DeferredAnimation = second as DeferredAnimation
                // Unlike branches 6 and 8, nothing is added to the tracker here. Only the action
                // tagged 4 is built.
                return DisposeAction(4, tracker, deferred)
            }
            8 -> {
                val tracker: TransitionTracker = first as TransitionTracker
                val animation: TrackedAnimation = second as TrackedAnimation
                // The animation is added to the tracker now, and the action tagged 5 keeps both.
                tracker.animations.add(animation)
                return DisposeAction(5, tracker, animation)
            }
            9 -> {
                val channel: InteractionChannel = first as InteractionChannel
                val interaction: PendingInteraction = second as PendingInteraction
                // Branches 9 and 12 differ only in the interaction type. Both emit into the
                // channel and return Unit.
                channel.emit(interaction)
                return unit
            }
            10 -> {
                val path: ShapePath = first as ShapePath
                val brush: FillBrush = second as FillBrush
                val drawer: ContentDrawer = argument as ContentDrawer
                // Content is drawn first, so the path fill lands on top of it. Branch 11 does the
                // same with the outline's path.
                drawer.drawContent()
                DrawHelpers.drawPathDefault(drawer, path, brush, 0.0f, null, 60)
                return unit
            }
            11 -> {
                val outline: PathOutline = first as PathOutline
                val brush: FillBrush = second as FillBrush
                val drawer: ContentDrawer = argument as ContentDrawer
                drawer.drawContent()
                DrawHelpers.drawPathDefault(drawer, outline.path, brush, 0.0f, null, 60)
                return unit
            }
            12 -> {
                val channel: InteractionChannel = first as InteractionChannel
                val interaction: QueuedInteraction = second as QueuedInteraction
                channel.emit(interaction)
                return unit
            }
            13 -> {
                val registration: Registration = first as Registration
                val request: PendingRequest = second as PendingRequest
                (registration.items as ItemVector).remove(request)
                return unit
            }
            14 -> {
                val handler: DragHandler = first as DragHandler
                val node: DraggableNode = second as DraggableNode
                // The offset is scaled by 1.0f, and then one packed half is read back as a float:
                // the low 32 bits for a vertical node, the high 32 bits otherwise. A packed offset
                // holding 3.0f high and -2.0f low yields -2.0f when vertical and 3.0f when
                // horizontal.
                val scaled: Long = OffsetMath.scale(1.0f, (argument as DragDelta).offset)
                val axis: Axis = node.orientation
                val defaultCallback = GestureDefaults.noOpCallback
                val delta: Float = java.lang.Float.intBitsToFloat((if (axis == Axis.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                handler.dragState.onDelta.invoke(delta)
                return unit
            }
            15 -> {
                val dispatcher: ScrollDispatcher = first as ScrollDispatcher
                val node: ScrollNode = second as ScrollNode
                val delta: DragDelta = argument as DragDelta
                // The sign is -1 for a reversed delta and 1 otherwise. It scales the offset that
                // copyDefault derives according to whether the node is horizontal, and the result
                // is dispatched.
                val sign: Float = if (delta.reversed) -1.0f else one
                val offset: Long = delta.offset
                dispatcher.dispatch(1, OffsetMath.scale(sign, if (node.orientation == Axis.Horizontal) OffsetMath.copyDefault(0.0f, 1, offset) else OffsetMath.copyDefault(0.0f, 2, offset)))
                return unit
            }
            16 -> {
                val accumulator: DeltaAccumulator = first as DeltaAccumulator
                val callback: Function1<Float, Any?> = second as Function1<Float, Any?>
                val pending: Float = accumulator.pendingDelta
                // The pending amount is read and reset before the callback runs, so it is never
                // delivered twice, and anything the callback adds is kept. For example, pending
                // 12.5 reaches the callback while the accumulator already holds 0.
                accumulator.pendingDelta = 0.0f
                callback.invoke(pending)
                return unit
            }
            17 -> {
                val state: ReorderState = first as ReorderState
                val target: ReorderItem = second as ReorderItem
                val item: ReorderItem = argument as ReorderItem
                // Items whose key is not in reorderableKeys return false. Match mode ordinal 1
                // accepts any listed item. Ordinal 0 compares one packed half of the offsets: the
                // high 32 bits for orientation ordinal 0, the low 32 bits for ordinal 1. Offsets
                // with equal high words of 100 match under orientation 0 whatever their low words
                // hold, and unknown ordinals throw.
                if (state.reorderableKeys.contains(item.itemInfo.key)) {
                    val ordinal: Int = state.matchMode.ordinal
                    if (ordinal == 0) {
                        val orientationOrdinal: Int = state.orientation().ordinal
                        if (orientationOrdinal == 0) {
                            if (((item.offset() shr 32).toInt() == (target.offset() shr 32).toInt())) {
                                counter = 1
                            }
                        } else if (orientationOrdinal == 1) {
                            if (((item.offset() and 0xffffffffL).toInt() == (target.offset() and 0xffffffffL).toInt())) {
                                counter = 1
                            }
                        } else {
                            throw UnexpectedBranchException(0)
                        }
                    } else if (ordinal == 1) {
                        counter = 1
                    } else {
                        throw UnexpectedBranchException(0)
                    }
                }
                return counter != 0
            }
            18 -> {
                val callback: Function1<String, Any?> = first as Function1<String, Any?>
                val otpState: MutableValue = second as MutableValue
                val otp: String = argument as String
                // The state is updated before the callback, so the callback already sees the new
                // code when it reads otpState.
                otpState.setValue(otp)
                callback.invoke(otp)
                return unit
            }
            19 -> {
                val owner: LifecycleOwner = first as LifecycleOwner
                val handler: ScreenLifecycleHandler = second as ScreenLifecycleHandler
                // The handler is wrapped as an observer and added to the lifecycle now. The action
                // tagged 6 keeps the owner and observer.
                val observer = ObserverLambda(1, handler)
                owner.lifecycle.addObserver(observer)
                return DisposeAction(6, owner, observer)
            }
            20 -> {
                val node: PaddingNode = first as PaddingNode
                val placeable: PlaceableItem = second as PlaceableItem
                val scope: PlacingScope = argument as PlacingScope
                // rtlAware selects the relative placement helper, and otherwise absolute place is
                // used. Both round start and top to pixels through the scope. Branch 21 repeats
                // this with x and y.
                if (node.rtlAware) {
                    PlacingScope.placeRelativeDefault(scope, placeable, scope.roundToPx(node.start), scope.roundToPx(node.top))
                } else {
                    scope.place(placeable, scope.roundToPx(node.start), scope.roundToPx(node.top), 0.0f)
                }
                return unit
            }
            21 -> {
                val node: OffsetNode = first as OffsetNode
                val placeable: PlaceableItem = second as PlaceableItem
                val scope: PlacingScope = argument as PlacingScope
                if (node.rtlAware) {
                    PlacingScope.placeRelativeDefault(scope, placeable, scope.roundToPx(node.x), scope.roundToPx(node.y))
                } else {
                    scope.place(placeable, scope.roundToPx(node.x), scope.roundToPx(node.y), 0.0f)
                }
                return unit
            }
            22 -> {
                val holder: InsetsHolder = first as InsetsHolder
                val view: View = second as View
                // attach runs immediately, and the action tagged 7 keeps the holder and view.
                holder.attach(view)
                return DisposeAction(7, holder, view)
            }
            23 -> {
                val spanLayout: SpanLayout = first as SpanLayout
                val slots: GridSlots = second as GridSlots
                // For the line index given as argument, one (itemIndex, constraints) pair is built
                // per span, with item indices consecutive from firstItemIndex and slot offsets
                // accumulating. Spans 2 and 1 starting at item 10 give item 10 at offset 0 with
                // span 2, then item 11 at offset 2 with span 1.
                val line = spanLayout.lineConfiguration(argument as Int)
                var itemIndex: Int = line.firstItemIndex
                val spans: List<*> = line.spans
                val list: MutableList<Any?> = java.util.ArrayList<Any?>(spans.size)
                val size: Int = spans.size
                var offset: Int = 0
                var i: Int = counter
                while (i < size) {
                    // The span is taken from packedValue truncated to Int, and it is both the
                    // width requested from childConstraints and the amount the offset advances.
                    val span: Int = (spans[i] as ItemSpan).packedValue.toInt()
                    list.add(Pair(itemIndex, PackedConstraints(slots.childConstraints(offset, span))))
                    itemIndex++
                    offset += span
                    i++
                }
                return list
            }
            24 -> {
                val slots: GridSlots = first as GridSlots
                val provider: ItemProvider = second as ItemProvider
                val index: Int = argument as Int
                val spanLayout: SpanLayout = slots.spanLayout
                val slotsPerLine: Int = spanLayout.slotsPerLine
                val span: Int = spanLayout.spanOf(index)
                // Builds one item whose span comes from spanLayout, with child constraints
                // measured from slot 0 and the provider's spacing.
                return provider.createItem(index, 0, span, slots.childConstraints(0, span), provider.spacing)
            }
            25 -> {
                val node: RequestNode = first as RequestNode
                val state: PendingRequestState = second as PendingRequestState
                val handle = node.handle
                // The handle is disposed and cleared, and then a waiting continuation is resumed
                // with Unit and cleared. A second call finds both null and does nothing.
                handle?.dispose()
                node.handle = null
                val continuation = state.continuation
                continuation?.resume(unit)
                state.continuation = null
                return unit
            }
            26 -> {
                val scope: SaveableStateScope = first as SaveableStateScope
                // The key is removed from composedKeys at invoke time. The action tagged 8 keeps
                // the scope and key.
                scope.composedKeys.remove(second)
                return DisposeAction(8, scope, second)
            }
            27 -> {
                val registry: StateRegistry = first as StateRegistry
                val holder: StateHolder = second as StateHolder
                val map: Map<*, *> = argument as Map<*, *>
                // A new scope is built from the registry, the map passed as argument and the
                // holder.
                return SaveableStateScope(registry, map, holder)
            }
            28 -> {
                val consumer: InsetsConsumerNode = first as InsetsConsumerNode
                val insets: InsetValues = second as InsetValues
                val consumedInsets: InsetValues = argument as InsetValues
                // consumedInsets is set to an ExcludedInsets built from the node's insets and the
                // argument, replacing any earlier value.
                val excluded = ExcludedInsets(insets, consumedInsets)
                consumer.consumedInsets.setValue(excluded)
                return unit
            }
            else -> {
                // Handles every index not matched above, including negative ones. Content is drawn
                // first, and the rectangle is painted with the brush only while the indicator is
                // hovered or focused.
                val state: IndicatorState = first as IndicatorState
                val brush: FillBrush = second as FillBrush
                val drawer: ContentDrawer = argument as ContentDrawer
                drawer.drawContent()
                if ((state.hovered.getValue() as Boolean) || (state.focused.getValue() as Boolean)) {
                    DrawHelpers.drawRectDefault(drawer, brush, 0L, 0L, 0.0f, null, 126)
                }
                return unit
            }
        }
    }
}
