/*
 * A single callable object that picks one small action by an integer kind, casts its payload to
 * the type that action expects, runs it and returns the result. Kinds range from flushing queued
 * change notifications under a lock, through serial descriptors, saved-state handles, SVG decoding
 * into a bitmap and array iteration, to averaging mapped list items. Any kind outside 0 to 27
 * falls through to a last branch that treats the payload as a NoticesActivity. No state is kept
 * between calls apart from what the payload object holds. A payload that does not match its kind
 * fails with ClassCastException only when invoke runs.
 */
package app.dispatch

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.Lifecycle
import collectionsupport.CollectionHelper
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import config.ConfigurationSupport
import database.MarketingPayload
import decode.DecodeResult
import deferred.Awaiter
import deferred.DeferredResult
import descriptorsupport.DescriptorBuilders
import errors.UnexpectedBranchException
import geometry.ViewBox
import geometry.ViewBoxRect
import handles.ActionHolder
import handles.PaddingHolder
import handles.TripleBox
import handles.ViewInsets
import handles.ViewInsetsHolder
import app.coroutines2.StylusHost
import imageoptions.ImageKeys
import imagesizing.ImageSizer
import imaging.BitmapImage
import imaging.LazyImageHolder
import imaging.OptionExtras
import kotlinx.serialization.descriptors.SerialDescriptor
import layout.ModifierState
import measure.MeasureHolder
import motion.ContextSupport
import motion.FlowHandler
import motion.FlowTimer
import navigation.NavEntryHolder
import navigation.NavRoute
import navstate.SavedStateHandles
import nodes.SelectionHandleGestureHandlerNode2
import nodestate.CloseableHolder
import queries.QueryPair
import scopes.CoroutineHolder
import screen.ScreenInfo
import app.notices.content.ScrollAnimator
import scrollstate.ListSource
import sequences.SeqHelper
import serialcore.SerializerHelper
import serialcore.UnitDescriptorHolder
import serialkinds.SerialValue
import serialkinds.UnitSerializer
import session.Session
import styles.ApiResponse
import support.Conversions
import svg.SvgDocument
import svg.render.DocumentFlow
import svg.render.EmptyHolder
import svg.render.SvgPicture
import svgmodel.LengthParser
import svgmodel.SvgReader
import timing.Clock
import timing.Timestamp
import viewmodels.ProviderFactory
import widgets.InputKey
import app.input3.MultiLambda
import widgets.OffsetModifier

/**
 * The pair of kind and payload is fixed at construction, and each invoke reruns the chosen branch
 * against the same payload.
 */
class ThunkDispatcher(
    @JvmField val kind: Int,
    @JvmField val payload: Any
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Every branch returns a value; branches run only for their side effects return Unit.
        when (kind) {
            0 -> {
                val manager = payload as WebSocketManager
                // A whole flush pass repeats for as long as hasPending() still returns true once
                // the pass ends.
                do {
                    synchronized(manager.lock) {
                        // The running flag stops a nested flush. JVM monitors are reentrant, so a
                        // callback on the same thread that invokes this again would pass the
                        // synchronized block, but it finds running true and skips the pass.
                        if (!manager.running) {
                            manager.running = true
                            try {
                                val pending = manager.pending
                                val entries = pending.content
                                val entryCount = pending.size
                                // Only the first pending.size entries of the backing array are
                                // visited, because the array can be longer than the live count.
                                for (index in 0 until entryCount) {
                                    val scopes = entries[index] as ObservedScopes
                                    val changed = scopes.changedScopes
                                    val onChanged = scopes.onChanged
                                    val elements = changed.elements
                                    val metadata = changed.metadata
                                    // The final metadata word is never scanned as a group. With
                                    // fewer than two words nothing is scanned; with three words,
                                    // groups 0 and 1 are scanned.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // Each group packs eight one-byte slots; skip groups without a full slot.
                                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // This is 8 for every group before lastGroup and 7
                                                // for lastGroup itself. With lastGroup 1, group 0
                                                // gives inv(-1)=0, so 8 slots, and group 1 gives
                                                // inv(0)=-1, whose sign bit yields 1, so 7 slots.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    // A low byte below 0x80 marks an occupied slot, and
                                                    // its element sits at group*8+slot; for example,
                                                    // group 1 slot 3 reads element 11.
                                                    if ((slots and 0xFFL) < 0x80L) {
                                                        onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    // This brings the next slot's byte into the low
                                                    // eight bits. Sign extension does no harm, since
                                                    // only the low byte is tested.
                                                    slots = slots shr 8
                                                }
                                                // Only lastGroup has fewer than eight slots, so this
                                                // break ends the scan right after that group.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Clearing after dispatch keeps the next pass, or the next
                                    // invoke, from reporting the same elements again.
                                    changed.clear()
                                }
                            } finally {
                                // The flag is reset even when onChanged throws; otherwise every
                                // later flush would be skipped.
                                manager.running = false
                            }
                        }
                    }
                } while (manager.hasPending())
                return Unit
            }
            1 -> {
                val l = payload as SerialValue
                return SerializerHelper.combine(l, l.parameters)
            }
            2 -> {
                val holder = payload as LazyImageHolder

                return holder.request.result.value
            }
            3 -> {
                val holder = payload as UnitDescriptorHolder

                return DescriptorBuilders.buildDescriptor("kotlin.Unit", UnitSerializer.objectKind, arrayOf<SerialDescriptor>(), ConfigHolder(1, holder))
            }
            4 -> {
                val holder = payload as NavEntryHolder
                val entryState = holder.entryState
                // The SavedStateHandle is handed out only once saved state is attached and the
                // lifecycle is not DESTROYED; each failing case throws IllegalStateException.
                if (!entryState.savedStateAttached) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entryState.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }

                // The handles come from a SavedStateHandles instance that ProviderFactory obtains
                // for the entry's store and view-model owner.
                return (ProviderFactory.create(entryState.store, entryState.viewModelOwner.value, 4)
                    .get(SavedStateHandles::class) as SavedStateHandles).handles
            }
            5 -> {
                val holder = payload as CoroutineHolder

                return ContextSupport.fromContext(holder.coroutineContext)
            }
            6 -> {
                val host = payload as FlowTimer

                // When there is no tracker, the cached value becomes 0.
                host.cachedValue = host.tracker?.let { (it.state.value as Number).toLong() } ?: 0L
                return Unit
            }
            7 -> {
                val one = payload as String
                return NavRoute(one)
            }
            8 -> {
                val holder = payload as ActionHolder
                // A missing callback is silently skipped, and the branch returns true either way.
                holder.onAction?.invoke()

                return true
            }
            9 -> {
                val holder = payload as ViewInsetsHolder
                // Both fields are null when nothing resolves; otherwise the copy is a new
                // TripleBox built from the three components.
                val resolved = SelectionHandleGestureHandlerNode2.readLocal(holder, PaddingHolder.key) as ViewInsets?
                holder.insets = resolved
                holder.insetsCopy = resolved?.let { v -> TripleBox(v.first, v.second, v.third) }
                return Unit
            }
            10 -> {
                val were = payload as DocumentFlow
                // use closes the source stream even when parsing throws. The pair's second slot
                // can be replaced further down by parsed styles.
                val input = were.source.openSource().use { stream -> Conversions.parseSvg(stream) }
                val document = input.first as SvgDocument
                val root = document.rootElement ?: throw IllegalArgumentException("SVG document is empty")

                // The viewBox is turned into corner coordinates, left, top, right and bottom, so
                // width and height come out as differences.
                val initialViewBox = root.viewBox?.let { RectF(it.minX, it.minY, it.maxX(), it.maxY()) }
                val viewBoxValues = initialViewBox?.let { floatArrayOf(it.left, it.top, it.right, it.bottom) }
                val baseWidth: Float
                val baseHeight: Float

                when {
                    viewBoxValues != null -> {
                        // For example, a viewBox from (10,20) to (110,70) gives a base size of 100
                        // by 50.
                        baseWidth = viewBoxValues[2] - viewBoxValues[0]
                        baseHeight = viewBoxValues[3] - viewBoxValues[1]
                    }
                    else -> {
                        if (document.rootElement == null) {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                        baseWidth = document.documentBox().width
                        if (document.rootElement == null) {
                            throw IllegalArgumentException("SVG document is empty")
                        }
                        baseHeight = document.documentBox().height
                    }
                }

                // A base dimension that is not positive is replaced by 512 before the target size
                // is worked out.
                val sampleRequest = were.config
                // High 32 bits hold the width, low 32 bits the height.
                val packedSize = ImageSizer.dstSize(
                    if (baseWidth > 0f) Conversions.roundToInt(baseWidth) else 512,
                    if (baseHeight > 0f) Conversions.roundToInt(baseHeight) else 512,
                    sampleRequest.size,
                    sampleRequest.scale,
                    OptionExtras.get(sampleRequest, ImageKeys.maxSize)
                )

                // For example, a packed value of (300 shl 32) or 150 unpacks to 300 by 150.
                var outputWidth = (packedSize shr 32).toInt()
                var outputHeight = (packedSize and 0xFFFF_FFFFL).toInt()
                // When both base dimensions are positive, the output is recomputed so the aspect
                // ratio is kept. Scale ordinal 0 takes the larger factor and ordinal 1 the
                // smaller. For a base of 100x50 and a target of 300x300, the factors are 3 and 6,
                // so ordinal 0 gives 600x300 and ordinal 1 gives 300x150.
                if (baseWidth > 0f && baseHeight > 0f) {
                    val scaleX = outputWidth / baseWidth
                    val scaleY = outputHeight / baseHeight
                    val factor = when (sampleRequest.scale.ordinal) {
                        0 -> maxOf(scaleX, scaleY)
                        1 -> minOf(scaleX, scaleY)
                        else -> throw UnexpectedBranchException(0)
                    }
                    outputWidth = (factor * baseWidth).toInt()
                    outputHeight = (factor * baseHeight).toInt()

                    // Without a viewBox, one spanning the base size is added, so user coordinates
                    // map onto the output once width and height become 100%.
                    if (initialViewBox == null) {
                        val filledBox = ViewBoxRect(0f, 0f, baseWidth, baseHeight)
                        val sourceRoot = document.rootElement ?: throw IllegalArgumentException("SVG document is empty")
                        sourceRoot.viewBox = filledBox
                    }
                }

                val finalRoot = document.rootElement ?: throw IllegalArgumentException("SVG document is empty")
                // Setting width and height to 100% makes the root fill whatever output size the
                // picture is given.
                finalRoot.width = LengthParser.parse("100%")
                val compatibleRoot = document.rootElement ?: throw IllegalArgumentException("SVG document is empty")
                compatibleRoot.height = LengthParser.parse("100%")
                // When this string option is set, it is read as a stylesheet, and the parsed
                // result is stored in a StylusHost that replaces the pair's second slot for
                // rendering.
                val colorFilter = OptionExtras.get(sampleRequest, EmptyHolder.EMPTY) as String?
                if (colorFilter != null) {
                    val featureToggles = StylusHost(18)
                    val styleParser = ApiResponse(2)
                    val reader = SvgReader(colorFilter)
                    reader.start()
                    val workingRoot = styleParser.parseSheet(reader)
                    featureToggles.first = workingRoot
                    input.second = featureToggles
                }

                // Bitmap.createBitmap throws if either output dimension has been truncated to zero
                // or below.
                val sampledDrawable = SvgPicture(document, input.second as StylusHost?, outputWidth, outputHeight)
                val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
                sampledDrawable.renderTo(Canvas(bitmap))

                return DecodeResult(BitmapImage(bitmap), true)

            }
            11 -> {
                val box = payload as Array<Any?>
                // The iterator reads the array live, without a copy, and throws
                // NoSuchElementException once it goes past the end.
                return object : Iterator<Any?> {
                    private var index = 0
                    override fun hasNext() = index < box.size
                    override fun next(): Any? {
                        if (!hasNext()) throw NoSuchElementException()
                        return box[index++]
                    }
                }
            }
            12 -> {
                val host = payload as Iterable<*>
                return host.iterator()
            }
            13 -> {
                val deferred = payload as DeferredResult
                return Awaiter.resultOf(deferred.current())
            }
            14 -> {
                val n = payload as Configuration
                return ConfigurationSupport.pick(n, 2, 3, 4, 5, 7)
            }
            15 -> return (payload as ScreenInfo).snapshot().current
            16 -> {
                val details = payload as CloseableHolder
                // Invalidation happens only when a node is present.
                details.node?.let { SelectionHandleGestureHandlerNode2.invalidateNode(it) }
                return Unit
            }
            17 -> {
                val result = payload as ViewBox
                // This returns the payload itself; the cast only checks its type.
                return result
            }
            18 -> {
                val host = payload as FlowHandler
                // The float is truncated toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
                return (host.offset.state.value as Number).toFloat().toInt()
            }
            19 -> {
                val strip = payload as ScrollAnimator
                val peak = strip.maxOffset
                val scrollState = strip.scrollState
                // Example: with peak 200, fraction 0.25 and minSize 80, floor is 50 and is raised
                // to 80, leaving 120, and a scale of 0.5 returns 60.
                val floor = (scrollState.scrollFraction() * peak).toInt()
                val remaining = (peak - floor.coerceAtLeast(strip.minSize)).toFloat()
                return scrollState.scrollScale() * remaining
            }
            20 -> {
                val holder = payload as MeasureHolder
                // Like kind 17, the payload is returned unchanged after the type check.
                return holder
            }
            21 -> {
                val result = payload as ModifierState
                // The modifier is built around the state with an offset of 0f.
                return OffsetModifier(result, 0f)
            }
            22 -> {
                val holder = payload as InputKey
                return holder.value()
            }
            23 -> {
                val host = payload as Clock
                return Timestamp(host.now())
            }
            24 -> {
                val details = payload as Session
                // The session is returned as given, after the type check.
                return details
            }
            25 -> {
                val args = payload as MarketingPayload
                return args.open(":memory:")
            }
            26 -> {
                val data = payload as QueryPair
                // The query runs with the argument paired with it.
                return data.query.run(data.arg)
            }
            27 -> {
                val hooks = payload as ListSource
                // The items come from a single snapshot of the list state, so changes made during
                // the loop are not seen.
                val mapped = SeqHelper.mapped(CollectionHelper.toSequence(hooks.state.snapshot().items), MultiLambda(20))
                // Average of the mapped values, NaN when there are none.
                val iterator = mapped.source.iterator()
                var sum = 0.0
                var count = 0
                while (iterator.hasNext()) {
                    // Each mapped value is truncated to Int before summing, so 1.9 and 3 add up to
                    // 4 and the average is 2.
                    sum += (mapped.transform.invoke(iterator.next()) as Number).toInt().toDouble()
                    // The count is checked after each increment, so wrapping past Int.MAX_VALUE
                    // throws instead of silently corrupting the average.
                    if (++count < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
                // An empty sequence yields NaN, and the Double average is narrowed to Float.
                return (if (count == 0) Double.NaN else sum / count).toFloat()
            }
            else -> {
                // Every kind not matched above reaches this branch, which only turns off the
                // screen's loading state.
                val screen = payload as NoticesActivity
                screen.viewModel.setLoading(false)
                return Unit
            }
        }
    }

}
