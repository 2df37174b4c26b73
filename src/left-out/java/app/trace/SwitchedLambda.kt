/*
 * A single callable whose invoke runs one of thirty branches picked by kind, casting target and
 * argument to whatever that branch needs. The secondary constructors fix kind to 2, 18, 27 or 10
 * and place their values into target and argument. The branches cover searching a slot table for a
 * value and turning its location into trace frames, building serial descriptors and JSON name
 * maps, WebView back handling, launching link and text classification intents, and packing a
 * selection handle position into a Long. Any kind outside 0 to 28 runs the final branch, and a
 * kind paired with values of the wrong type fails at its cast with ClassCastException.
 */
package app.trace

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification
import android.webkit.WebView
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A no-argument function whose body is selected by [kind]; [target] and
 * [argument] are the values that body works on.
 */
class SwitchedLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : () -> Any? {

    /**
     * flag is ignored; state becomes target and entry becomes argument for branch 2.
     */
    constructor(state: E2.h_2, entry: E2.d_2, flag: Boolean) : this(2, state, entry)

    /**
     * textSource is not stored, so branch 18 sees only annotation and handler.
     */
    constructor(textSource: W.v0_2?, annotation: m1.e_2, handler: c1.Y_2) : this(18, annotation, handler)

    /**
     * block is cast to O9.i_2 here, so a block of another runtime type fails at construction
     * rather than at invoke.
     */
    constructor(block: (Any?) -> Any?, scope: pb.x_2) : this(27, scope, block as O9.i_2)

    /**
     * The order is swapped: state goes to target and value to argument, as branch 10 expects.
     */
    constructor(value: Any?, state: L7.A_2) : this(10, state, value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Looks for the first group whose node, or any of whose slots, holds value by
                // identity, either directly or as the a field of an o0.D0_2 wrapper.
                val context = target as TraceContext
                val value = argument
                val composer = context.composer
                val table = composer.c
                val reader = table.k()
                var location: SlotLocation? = null
                try {
                    var group = 0
                    // Groups are scanned in index order and the first hit wins, so a node match in
                    // a group takes priority over that group's slots.
                    search@ while (group < table.l) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            if (node === value || (node as? o0.D0_2)?.a === value) {
                                // A null slot marks a match on the group's node rather than on one
                                // of its slots.
                                location = SlotLocation(group, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val dataStart = o0.L0_2.c(groups, group)
                        val next = group + 1
                        // The slots of a group end where the next group's slots begin.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - dataStart
                        // Each group takes five ints in groups: if group 2's data starts at 10 and
                        // groups[3 * 5 + 4] is 14, slots 0 to 3 are read, while the last group
                        // ends at reader.e instead.
                        for (slot in 0 until slotCount) {
                            val data = reader.h(group, slot)
                            if (data === value || (data as? o0.D0_2)?.a === value) {
                                location = SlotLocation(group, slot)
                                break@search
                            }
                        }
                        group = next
                    }
                } finally {
                    // Called in finally, so it runs after a break out of the search and also when
                    // a reader call throws.
                    reader.c()
                }
                val frames: List<*> = if (location != null) {
                    val group = location.group
                    val slot = location.slot
                    // The path is read through a second reader, which is likewise released in
                    // finally.
                    val pathReader = table.k()
                    val path = try {
                        Pb.c_2.R(pathReader, group, slot)
                    } finally {
                        pathReader.c()
                    }
                    J9.n_2.M1(composer.F(), path)
                } else {
                    // With no match the result is a ComposeTrace holding an empty list.
                    emptyList<Any?>()
                }
                ComposeTrace(frames)
            }

            1 -> {
                val serializer = target as Db.A_2
                val serialName = argument as String
                val values = serializer.a
                // The descriptor gets serialName and one element per entry of values, each added
                // under its name with isOptional set to false.
                val descriptor: PluginGeneratedSerialDescriptor = Db.z_2(serialName, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }

            2 -> {
                val state = target as E2.h_2
                val entry = argument as E2.d_2
                // The whole read-and-replace runs while holding state.a as the lock.
                synchronized(state.a) {
                    val flow = state.b
                    val current = flow.value as Iterable<*>
                    val kept = ArrayList<Any?>()
                    // Keeps only the items before the first one equal to entry, so entry and
                    // everything after it are dropped: from [a, b, c, d] with entry c, kept is [a,
                    // b]. If entry is absent, every item is kept.
                    for (item in current) {
                        if (item as E2.d_2 == entry) {
                            break
                        }
                        kept.add(item)
                    }
                    flow.f(null, kept)
                }
                Unit
            }

            3 -> {
                (target as F2.t_2).e(argument as E2.d_2, false)
                Unit
            }

            4 -> {
                // Goes back in the WebView's history when possible, and only otherwise calls
                // navigateNext.
                val webView = target as WebView
                val navigateNext = argument as () -> Any?
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    navigateNext()
                }
                Unit
            }

            5 -> {
                val descriptor = target as SerialDescriptor
                val json = argument as Eb.c_2
                // Maps alternative names to element indexes: for each element, the names from the
                // chosen Eb.q_2 annotation, plus the name the strategy yields if there is one, are
                // each registered with that index through Fb.l_2.f.
                val names = LinkedHashMap<String, Int>()
                val configuration: Eb.h_2 = json.a
                val strategy: Eb.r_2? = Fb.l_2.p(json, descriptor)
                val count = descriptor.elementsCount
                for (index in 0 until count) {
                    val annotations = descriptor.getElementAnnotations(index)
                    val jsonNames = ArrayList<Any>()
                    for (annotation in annotations) {
                        if (annotation is Eb.q_2) {
                            jsonNames.add(annotation)
                        }
                    }
                    val aliases = (J9.n_2.S1(jsonNames) as Eb.q_2?)?.names
                    if (aliases != null) {
                        for (alias in aliases) {
                            Fb.l_2.f(names, descriptor, alias, index)
                        }
                    }
                    val mapped = if (strategy != null) {
                        strategy.a(descriptor, descriptor.getElementName(index))
                    } else {
                        null
                    }
                    if (mapped != null) {
                        Fb.l_2.f(names, descriptor, mapped, index)
                    }
                }
                // An empty result returns emptyMap() rather than the mutable map that was built.
                if (names.isEmpty()) emptyMap<String, Int>() else names
            }

            6 -> {
                (target as rb.l_2).o(argument)
                Unit
            }

            7 -> {
                val node = target as I.r_2
                val scope = argument as b1.J_2
                node.E = node.z.a(scope.k.c(), scope.layoutDirection, scope)
                Unit
            }

            8 -> {
                (target as Ref.ObjectRef<Any?>).element = b1.l_2.h(argument as I.O_2, Z0.l0_2.a)
                Unit
            }

            9 -> {
                // releaseOffset is taken from state.d() before pressed and the other fields are
                // reset, and onEnd runs only after every reset and launch.
                val gesture = target as L7.k_2
                val onEnd = argument as () -> Any?
                val state = gesture.a
                val current = state.d()
                val pressed = state.k
                val releaseOffset = if (current != null) y1.j_2(current.b()) else null
                val active = state.d()
                if (active?.a() != null) {
                    state.s.value = pressed.value
                    val elapsed = state.e()
                    pb.z_2.z(state.b, null, null, B1.k_2(state, elapsed, null, 1), 3)
                }
                state.m.value = I0.b_2(0L)
                pressed.value = null
                // Without a current value the stored offset falls back to 0L.
                state.n.value = y1.j_2(releaseOffset?.a ?: 0L)
                val animator = state.f
                pb.z_2.z(animator.b, null, null, L7.H_2(animator, null, 1), 3)
                state.o.value = null
                state.p.value = null
                onEnd()
                Unit
            }

            10 -> argument == (target as L7.A_2).k.value

            11 -> {
                val progressSource = target as o0.X_2
                // Divides the progress value by the duration in seconds: progress 3 with
                // durationMillis 1500 gives 3 / 1.5 = 2.0. A zero duration yields Infinity or NaN
                // through float division rather than an exception.
                val durationMillis = argument as o0.X_2
                ((progressSource.value as () -> Any?).invoke() as Number).toFloat() /
                    ((durationMillis.value as Number).toFloat() / 1000.0f)
            }

            12 -> {
                val focus = target as H0.w_2
                val manager = argument as c1.I0_2?
                H0.w_2.a(focus)
                // When manager is present it must also be a c1.l0_2, or the cast fails after focus
                // has already been handled.
                if (manager != null) {
                    (manager as c1.l0_2).b()
                }
                Unit
            }

            13 -> {
                val first = target as o0.X0
                val second = argument as o0.X0
                // Only when first is at most 0 does second count: 1 - second / 600 is passed with
                // 0 and 1 to E5.b_2.u, so second 300 gives 0.5 as the input. Otherwise the result
                // is 0.
                if ((first.value as Number).toInt() <= 0) {
                    E5.b_2.u(1.0f - (second.value as Number).toInt() / 600.0f, 0.0f, 1.0f)
                } else {
                    0.0f
                }
            }

            14 -> {
                val state = target as o0.E_2
                val owner = argument as R.v_2
                val value = state.value as R.i_2
                val content = A0.J_2(owner.d.f.value as ba.d_2, value)
                R.j_2(owner, value, content)
            }

            15 -> S.a0_2(target as z0.f_2, emptyMap(), argument as z0.c_2)

            16 -> {
                val newValue = target as r1.v_2
                val state = argument as o0.X_2
                // The state is written only when b differs according to m1.L.b or c differs, which
                // avoids writing an equal value again.
                if (!m1.L.b(newValue.b, (state.value as r1.v_2).b) ||
                    newValue.c != (state.value as r1.v_2).c
                ) {
                    state.value = newValue
                }
                Unit
            }

            17 -> {
                // Runs each transform in list order on a builder over textSource.b and stores the
                // builder's b back into textSource.b. An empty transform list leaves b as it is.
                val textSource = target as W.v0_2?
                var result = argument as m1.g_2?
                if (textSource != null) {
                    val transforms = textSource.c
                    val text: m1.g_2?
                    if (transforms.isEmpty()) {
                        text = textSource.b
                    } else {
                        val builder = W.e0_2(textSource.b)
                        val size = transforms.size
                        for (index in 0 until size) {
                            (transforms[index] as (Any?) -> Any?).invoke(builder)
                        }
                        text = builder.b
                    }
                    textSource.b = text
                    // A null text keeps the argument as the result, yet null is still stored into
                    // textSource.b.
                    if (text != null) {
                        result = text
                    }
                }
                result
            }

            18 -> {
                val annotation = target as m1.e_2
                val link = annotation.a as m1.m_2
                if (link is m1.l_2) {
                    // Only m1.l_2 links are opened. ActivityNotFoundException is rethrown as
                    // IllegalArgumentException, and the outer catch drops that along with any
                    // other IllegalArgumentException, so a link that no app can handle does
                    // nothing.
                    try {
                        val url = link.a
                        val handler = argument as c1.Y_2
                        try {
                            handler.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException(Q3.r_2.d('.', "Can't open ", url), e)
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                }
                Unit
            }

            19 -> {
                (target as Ref.ObjectRef<Any?>).element = (argument as () -> Any?).invoke()
                Unit
            }

            20 -> {
                val density = target as d0.d_2
                val bounds = argument as () -> Any?
                val packed = i2.d_2.B(density.g0(bounds() as Z0.D_2))
                y1.j_2(packed)
            }

            21 -> {
                val owner = target as Z.d_2
                val item = argument as Z.g_2
                owner.d.invoke(item)
                Unit
            }

            22 -> {
                val context = target as Context
                val tc = argument as TextClassification

                // The request code is the hash of the classified text, or 0 when the text is null.
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
                // extras, and FLAG_IMMUTABLE stops senders from changing it.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    tc.text?.hashCode() ?: 0,
                    tc.intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )

                // From API 34 the intent is sent with an options bundle and a CanceledException is
                // only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        pendingIntent.send(Db.q_2.i(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    // Below API 34 no catch surrounds the send, so a CanceledException reaches the
                    // caller.
                    pendingIntent.send()
                }
                Unit
            }

            23 -> {
                val button = target as WebView
                // When the WebView can go back, the page's window.onAndroidBack handler runs if it
                // is defined, and history.back() runs otherwise.
                val context = argument as Context?
                if (button.canGoBack()) {
                    button.evaluateJavascript(
                        "javascript:(function() {" +
                            "    if (window.onAndroidBack) {" +
                            "        window.onAndroidBack();" +
                            "    } else {" +
                            "        history.back();" +
                            "    }" +
                            " })()", null,
                    )
                } else {
                    // With no history the context is finished only if it is an Activity; a null or
                    // non-Activity context does nothing.
                    val activity = context as? Activity
                    activity?.finish()
                }
                Unit
            }

            24 -> {
                (target as g.g_2).c = argument as () -> Unit
                Unit
            }

            25 -> {
                (target as g.h_2).d = argument as (Any?, Any?) -> Any?
                Unit
            }

            26 -> {
                val manager = target as app.selection.Q_2
                val handleSize = ((argument as o0.X_2).value as y1.l_2).a
                val start = manager.i()
                // Every unmet condition inside this block falls through to the sentinel at its
                // end, so only the fully resolved path returns a packed position.
                val position = run handle@{
                    if (start != null) {
                        val startPosition = start.a
                        val text = manager.m()
                        if (text != null && text.l.length != 0) {
                            val handle = manager.q.value as W.K_2?
                            val mapping = if (handle == null) -1 else app.selection.T_2.`$SwitchMap$W$K_2`[handle.ordinal]
                            // Handles mapped to 1 or 2 take the high 32 bits of manager.n().b and
                            // mapping 3 takes the low 32 bits, so for 0x0000000500000009 the
                            // offset is 5 or 9. Any other mapped value throws.
                            if (mapping != -1) {
                                val bound: Long
                                if (mapping != 1 && mapping != 2) {
                                    if (mapping != 3) {
                                        throw D3.h_2(0)
                                    }
                                    bound = manager.n().b and 0xffffffffL
                                } else {
                                    bound = manager.n().b shr 32
                                }
                                val offset = bound.toInt()
                                val state = manager.d
                                if (state != null) {
                                    val layout = state.d()
                                    if (layout != null) {
                                        val currentState = manager.d
                                        if (currentState != null) {
                                            val visibleText = currentState.a.a
                                            if (visibleText != null) {
                                                // The offset passes through manager.b.b and then
                                                // goes to E5.b_2.v with 0 and the visible text
                                                // length. The resulting offset selects the line,
                                                // while x comes from the float bits in the high half
                                                // of layout.d(startPosition).
                                                val clamped = E5.b_2.v(manager.b.b(offset), 0, visibleText.l.length)
                                                val x = Float.fromBits((layout.d(startPosition) shr 32).toInt())
                                                val textLayout = layout.a
                                                val paragraphs = textLayout.b
                                                val line = paragraphs.d(clamped)
                                                val lineLeft = textLayout.d(line)
                                                val lineRight = textLayout.e(line)
                                                val clampedX = E5.b_2.u(x, min(lineLeft, lineRight), max(lineLeft, lineRight))
                                                // The position is kept when handleSize equals 0L, or
                                                // when x lies within half the handle width of the
                                                // line-bounded clampedX. The width is the high 32
                                                // bits read as an int and halved by integer
                                                // division, so width 41 allows 20: x 105 against
                                                // clampedX 100 is kept.
                                                if (y1.l_2.b(handleSize, 0L) ||
                                                    !(abs(x - clampedX) > (handleSize shr 32).toInt() / 2)
                                                ) {
                                                    val top = paragraphs.f(line)
                                                    // centerY is the midpoint between the line's top
                                                    // from f and its value from b.
                                                    val centerY = (paragraphs.b(line) - top) / 2 + top
                                                    // clampedX's float bits fill the high 32 bits and
                                                    // centerY's fill the low 32, masked so a negative
                                                    // pattern cannot spill into the high half.
                                                    return@handle (clampedX.toRawBits().toLong() shl 32) or
                                                        (centerY.toRawBits().toLong() and 0xffffffffL)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Both coordinates NaN: no position.
                    9205357640488583168L
                }
                I0.b_2(position)
            }

            27 -> {
                val scope = target as pb.x_2
                val block = argument as O9.i_2
                pb.z_2.z(scope, null, pb.y_2.UNDISPATCHED, E7.e_2(block as (Any?) -> Any?, null), 1)
                Unit
            }

            28 -> {
                val composer = target as o0.p_2
                val request = argument as o0.W_2
                composer.D(request.a, request.g, request.b, true)
                Unit
            }

            else -> {
                val holder = target as o0.a0_2
                val action = argument as o0.u0_2
                // action runs only when the counter in holder.b reads exactly 0.
                if ((holder.b as w0.a_2).get() == 0) {
                    action.invoke()
                }
                Unit
            }
        }
    }
}
