/*
 * Bundles many unrelated one-argument callbacks into one function object: each instance holds a
 * kind number and one captured value, and invoke casts both that value and its argument to the
 * types the chosen branch expects. Kinds 0 to 28 each have their own branch, and any other kind
 * goes to the last one. A kind must therefore be paired with a captured value of the matching
 * type, or the cast throws ClassCastException. Many branches return Unit, while others return a
 * Boolean, a String or a value from the captured object, so a caller must know what its kind
 * yields.
 */
package app.functions

import B4.o
import I9.y_2
import J0.C_2
import J0.E_2
import J0.j_2
import V0.u_2
import W.a0_2
import android.graphics.Path
import android.graphics.RectF
import b1.D0_2
import b1.J_2
import c1.P_2
import app.classroom2.ScreenShareCoroutine
import classroom.RestartScreenShareCoroutine
import app.classroom2.StudentViewModel
import app.coroutines2.t_2
import app.selection.Q_2
import app.selection.v_2
import java.util.concurrent.CancellationException
import k0.D_2
import k0.E0_2
import k0.f0_2
import k0.g0_2
import k2.I_2
import kotlin.jvm.internal.G_2
import languages.Language
import app.livekit.LiveKitRoomManager
import logging.AppLogger
import m1.K_2
import app.notices.ui.NoticesViewModel
import o0.V_2
import o0.W_2
import o0.Y_2
import o0.d0_2
import o0.w0_2
import o0.z0_2
import pb.z_2
import r1.s_2
import app.language.LanguageController
import settings.PopupController
import uistate.PopupState
import uistate.SettingsUiState

/**
 * 関数型 (Any?) -> Any? を実装するディスパッチャー。
 * invoke() は引数を受け取り、キャプチャした [param] を使って [kind] に対応する処理を行う。
 *
 * @param kind 処理の種類を示すディスクリミネーター
 * @param param キャプチャした値
 */
internal class LambdaDispatcher(
    private val kind: Int,
    private val param: Any?
) : (Any?) -> Any? {

    constructor(kind: Int, param: Any?, extra: Any?) : this(kind, param)

    /**
     * The branch is chosen by kind alone. Each branch assumes param and p1 already have the types
     * it casts them to, so a mismatch fails with ClassCastException instead of producing a null
     * result.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                param as NoticesViewModel
                p1 as String
                // The same text is first stored as the query and then submitted, and the submitted
                // flag is set only after both.
                param.updateSearchQuery(p1)
                param.submitSearch(p1)
                param.setSearchSubmitted(true)
                return Unit
            }

            1 -> {
                param as c0.c_2
                p1 as Y.a_2
                param.A.invoke(p1, b1.l_2.h(param, P_2.b))
                return Unit
            }

            2 -> {
                // Here the roles swap: the captured value is the argument, and the incoming
                // function is applied to it.
                param as Y.a_2
                (p1 as (Y.a_2) -> Any?).invoke(param)
                return Unit
            }

            3 -> {
                param as LambdaDispatcher
                p1 as D0_2
                // Only nodes of the expected subtype may carry this key, so any other node stops
                // with IllegalStateException before param is touched.
                if (p1 !is c0.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                param.invoke(p1.y)
                // Returns true after the node's value has been passed to the nested dispatcher.
                return true
            }

            4 -> {
                param as LiveKitRoomManager
                AppLogger.d("Screen sharing stopped by system, requesting fresh mediaProjectionIntent from UI")
                // After logging, the work is handed to ScreenShareCoroutine, started in the
                // manager's managerScope.
                z_2.z(param.managerScope, null, null, ScreenShareCoroutine(param, null, 19), 3)
                return Unit
            }

            5 -> {
                param as d0.c_2
                return C1.a_2(9, param)
            }

            6 -> {
                param as t_2
                param.a(p1 as r1.g_2)
                return Unit
            }

            7 -> {
                param as o
                val change = p1 as u_2
                val position = change.c
                val manager = param.d as Q_2
                var consumed = false
                // Empty text short-circuits before the state is read, so an empty field never
                // reaches the call below and the change stays unconsumed.
                if (manager.k() && manager.n().a.l.length != 0) {
                    val state = manager.d
                    if (state != null && state.d() != null) {
                        param.i(manager.n(), position, false, v_2.d)
                        consumed = true
                    }
                }
                // The change is consumed only when all three checks above pass; otherwise it comes
                // back untouched.
                if (consumed) {
                    change.a()
                }
                return Unit
            }

            8 -> {
                param as M0.b_2
                J8.k_2.v(p1 as J_2, param)
                return Unit
            }

            9 -> {
                param as D_2
                val drawScope = p1 as G0.e_2
                val widthDp = (param.K.d() as y1.f_2).k
                // Stroke width is drawScope.a() multiplied by the width read from K; for example,
                // 2.0 × 1.5 gives 3.0.
                val strokeWidth = drawScope.a() * widthDp
                val shapePath = j_2.a()
                val shape = param.J
                // The captured shape J is used when it is set; otherwise a shape is built from the
                // value read through b1.l_2.h.
                val outline = (shape ?: g0_2.a(b1.l_2.h(param, g0_2.a) as f0_2, n0.o.d))
                    .a(drawScope.k.c(), drawScope.k.getLayoutDirection(), drawScope)
                // Each of the three outline subtypes is added to shapePath by its own helper, and
                // any other subtype throws.
                if (outline is J0.D_2) {
                    J0.h_2.b(shapePath, outline.c)
                } else if (outline is E_2) {
                    J0.h_2.c(shapePath, outline.c)
                } else {
                    if (outline !is C_2) {
                        throw D3.h_2(0)
                    }
                    J0.h_2.a(shapePath, outline.c)
                }
                val clipPath = j_2.a()
                // The size is packed into one Long, with the upper 32 bits holding right and the
                // lower 32 bits holding bottom as float bits. The rectangle is therefore a band
                // one stroke tall along the bottom edge: with bottom 100 and stroke 3, top is 97.
                val top = java.lang.Float.intBitsToFloat((drawScope.k.c() and 0xffffffffL).toInt()) - strokeWidth
                val right = java.lang.Float.intBitsToFloat((drawScope.k.c() shr 32).toInt())
                val bottom = java.lang.Float.intBitsToFloat((drawScope.k.c() and 0xffffffffL).toInt())
                if (java.lang.Float.isNaN(0.0f) || java.lang.Float.isNaN(top) || java.lang.Float.isNaN(
                        right
                    ) || java.lang.Float.isNaN(bottom)
                ) {
                    j_2.b("Invalid rectangle, make sure no value is NaN")
                }
                // The RectF is created on first use and then reused for later rectangles on the
                // same path.
                if (clipPath.b == null) {
                    clipPath.b = RectF()
                }
                clipPath.b!!.set(0f, top, right, bottom)
                clipPath.a.addRect(clipPath.b!!, Path.Direction.CCW)
                // 矩形と外形の交差部分をパスとして求める
                val resultPath = j_2.a()
                resultPath.e(clipPath, shapePath, 1)
                // The intersection path is passed to the draw call together with param, wrapped as
                // kind 11 of a0_2.
                return drawScope.b(a0_2(11, resultPath, param))
            }

            10 -> {
                param as K_2
                var range = p1 as m1.e_2
                val annotation = range.a as m1.b_2
                // param is attached only to annotations of these two subtypes whose b is still
                // null. Annotations that already carry a value, and all other types, are returned
                // unchanged.
                if (annotation is m1.l_2) {
                    if (annotation.b == null) {
                        // This early return means an l_2 match never reaches the k_2 check.
                        return m1.e_2.a(range, m1.l_2(annotation.a, param), 0, 14)
                    }
                }
                if (annotation is m1.k_2) {
                    if (annotation.b == null) {
                        range = m1.e_2.a(range, m1.k_2(annotation.a, param), 0, 14)
                    }
                }
                return range
            }

            11 -> {
                param as k2.z_2
                val t = p1 as Throwable?
                t?.let { param.q.d(I_2(it)) }
                // s is closed only when its value differs from y_2.a.
                if (param.s.l != y_2.a) {
                    (param.s.getValue() as k2.F_2).close()
                }
                return Unit
            }

            12 -> {
                param as G_2
                val projection = p1 as ca.z_2
                val variance = projection.a
                val type = projection.b
                // A null variance marks a star projection and prints as *.
                if (variance == null) {
                    return "*"
                }
                // A type of the same class is rendered through c(true), and anything else uses
                // toString.
                val typeString = (type as? G_2)?.c(true) ?: type.toString()
                // Case 1 prints the bare type, case 2 prefixes "in " and case 3 prefixes "out ",
                // for example "out String". Any other case throws.
                return when (kotlin.jvm.internal.F_2.`$SwitchMap$ca$A_2`[variance.ordinal]) {
                    1 -> typeString
                    2 -> "in ".plus(typeString)
                    3 -> "out ".plus(typeString)
                    else -> throw D3.h_2(0)
                }
            }

            13 -> {
                param as E0_2
                return C1.a_2(11, param)
            }

            14 -> {
                param as l0.k_2
                val receiver = p1 as j1.z_2
                // Range info is set only for a positive value, running from that value up to 1.0;
                // for example, 0.4 gives a range from 0.4 to 1.0. Zero or a negative value adds
                // nothing.
                if (param.invoke() > 0.0f) {
                    val rangeInfo = j1.i_2(param.invoke(), ba.a_2(1.0f))
                    receiver.e(j1.v_2.c, rangeInfo)
                }
                return Unit
            }

            15 -> {
                param as StudentViewModel
                val result = p1 as j.a_2
                // A code of -1 is Android's RESULT_OK. With that code but null data nothing
                // happens, and any other code counts as the user refusing.
                if (result.k == -1) {
                    val data = result.l
                    if (data != null) {
                        AppLogger.d("Fresh mediaProjectionIntent received from system, restarting screen share")
                        AppLogger.d("handleFreshMediaProjection: disconnecting and restarting with fresh intent")
                        z_2.z(
                            androidx.lifecycle.L.h(param),
                            null,
                            null,
                            RestartScreenShareCoroutine(data, param, null),
                            3
                        )
                    }
                } else {
                    AppLogger.w("User denied fresh screen capture permission")
                    param.onScreenCapturePermissionDenied()
                }
                return Unit
            }

            16 -> {
                param as mb.i_2
                return param.i(p1 as Int?)
            }

            17 -> {
                param as V_2
                val entry = p1 as W_2
                return param.a.e(entry.e)
            }

            18 -> {
                param as W_2
                // Returns true when the entry's b equals the captured entry.
                return (p1 as Y_2).b == param
            }

            19 -> {
                param as o0.x_2
                param.b(p1)
                return Unit
            }

            20 -> {
                param as z0_2
                val cause = p1 as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                // Attaching the cause keeps the original failure reachable through getCause on the
                // cancellation.
                cancellation.initCause(cause)
                // Under the lock on param.c, an existing runner job moves the state to
                // ShuttingDown and is cancelled. The handler registered on it is kind 21 of a0_2,
                // which carries the cause. Without a job, the exception is stored and the state
                // goes straight to ShutDown.
                synchronized(param.c) {
                    val runnerJob = param.d
                    if (runnerJob != null) {
                        param.u.f(null, w0_2.ShuttingDown)
                        runnerJob.g(cancellation)
                        param.r = null
                        runnerJob.x(a0_2(21, param, cause))
                    } else {
                        param.e = cancellation
                        param.u.f(null, w0_2.ShutDown)
                    }
                }
                return Unit
            }

            21 -> {
                param as D.P_2
                // Arguments of type A0.P_2 get d(4) before being passed on; every other argument
                // goes straight to param.a.
                if (p1 is A0.P_2) {
                    p1.d(4)
                }
                param.a(p1)
                return Unit
            }

            22 -> {
                param as q1.k_2
                val request = p1 as q1.A_2
                val b = request.b
                val c = request.c
                val d = request.d
                val e = request.e
                // Rebuilds the request with its first field set to null and b through e kept, then
                // returns the resolved value.
                return param.a(q1.A_2(null, b, c, d, e)).getValue()
            }

            23 -> {
                param as d0_2
                param.g(p1 as Float)
                return Unit
            }

            24 -> {
                param as LanguageController
                val language = p1 as Language
                val uiState = param.uiState
                // Writes a copy of the settings state that differs only in language.
                uiState.f(null, (uiState.getValue() as SettingsUiState).copy(language = language))
                return Unit
            }

            25 -> {
                val current = param as r1.g_2
                val command = p1 as r1.g_2
                // The command that is identical to the captured current one gets a " > " marker,
                // and every other command gets three spaces, so the lines stay aligned, for
                // example " > DeleteAllCommand()".
                val sb = StringBuilder(if (current === command) " > " else "   ")
                // The two text commands print only the text length, not the text itself. Unknown
                // types print their simple class name, or a placeholder when the class is
                // anonymous.
                val description = when (command) {
                    is r1.a_2 -> StringBuilder("CommitTextCommand(text.length=")
                        .append(command.a.l.length)
                        .append(", newCursorPosition=")
                        .append(command.b)
                        .append(')')
                        .toString()

                    is r1.t_2 -> StringBuilder("SetComposingTextCommand(text.length=")
                        .append(command.a.l.length)
                        .append(", newCursorPosition=")
                        .append(command.b)
                        .append(')')
                        .toString()

                    is s_2 -> command.toString()
                    is r1.e_2 -> command.toString()
                    is r1.f_2 -> command.toString()
                    is r1.u_2 -> command.toString()
                    is r1.i_2 -> "FinishComposingTextCommand()"
                    is r1.d_2 -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: ".plus(
                        command::class.simpleName ?: "{anonymous EditCommand}"
                    )
                }
                return sb.append(description).toString()
            }

            26 -> {
                param as PopupController
                // The popup counts as active only when the argument's a equals 2.
                val isActive = (p1 as j5.a_2).a == 2
                val state = param.state
                var prev: Any?
                do {
                    prev = state.getValue()
                } while (!state.compareAndSet(prev, (prev as PopupState).copy(isVisible = false, isActive = isActive)))
                return Unit
            }

            27 -> {
                param as x3.d_2
                param.v = true
                return Unit
            }

            28 -> {
                param as yb.c_2
                param.g(null)
                return Unit
            }

            else -> {
                // Any other kind forwards to the optional handler m, and when m is null the result
                // is true.
                return (param as z0.d_2).m?.b(p1) ?: true
            }
        }
    }
}
