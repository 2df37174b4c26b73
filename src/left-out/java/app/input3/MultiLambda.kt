/*
 * A single Function1 whose behaviour is picked by `kind`: each branch casts its argument to the
 * type that branch expects and returns a value computed from it, or Unit. The branches cover
 * cursor-distance arithmetic on text selections, a query for activities that handle PROCESS_TEXT,
 * light and dark theme tokens cached on a view tag, walking a context chain to an Activity, and
 * packing two floats into one Long and back. Passing an argument of the wrong type for the chosen
 * kind throws ClassCastException from the cast.
 */
package app.input3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.view.View
import W.r0_2
import W.v_2

/**
 * Values 0 to 28 have their own branches; any other value, including 29, runs the else branch.
 */
public class MultiLambda(public val kind: Int): Function1<Any?, Any?> {

    /**
     * Every instance built this way takes branch 11, which always throws.
     */
    constructor(source: X2.s_2) : this(11)

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { p1 as r1.v_2?
                return Unit
            }
            1 -> { p1 as app.selection.I_2
                val text = p1.g.l ; val selection = p1.f
                val c = m1.L.c
                // The low 32 bits of the selection Long are read as an Int position into the text;
                // for example, 0x0000000500000003 gives 3.
                val i1 = (selection and 0xffffffffL).toInt()
                // At position 0 there is nothing before the cursor, so offset stays -1 and the
                // branch returns null.
                val offset: Int; if(i1 > 0) {
                    val iterator = v_2.t()
                    if(iterator == null) {
                        offset = if(i1 > 0) Character.offsetByCodePoints(text, i1, -1) else -1
                    } else {
                        // A negative result from the iterator falls back to stepping back one code
                        // point from the cursor.
                        var o = iterator.b(text, i1 - 1)
                        if(o < 0) o = if(i1 > 0) Character.offsetByCodePoints(text, i1, -1) else -1
                        offset = o
                    }
                } else {
                    offset = -1 }
                return if(offset != -1) {
                    // The first argument is the distance back to the found position; for example,
                    // cursor 5 and offset 3 give r1.e_2(2, 0).
                    val i1 = ((p1.f and 0xffffffffL).toInt() - offset)
                    r1.e_2(i1, 0)
                } else null }
            2 -> { p1 as app.selection.I_2
                val text = p1.g.l ; val selection = p1.f
                val c = m1.L.c
                // A result of -1 means no position was found, and the branch returns null.
                val p = v_2.p((selection and 0xffffffffL).toInt(), text)
                return if(p != -1) {
                    // The distance forward goes in the second argument; for example, cursor 3 and
                    // p 7 give r1.e_2(0, 4).
                    val i1 = (p - (p1.f and 0xffffffffL).toInt())
                    r1.e_2(0, i1)
                } else null }
            // Branches 3 to 6 follow one pattern: a null from the accessor returns null. Kinds 3
            // and 5 put (cursor minus value) first, and kinds 4 and 6 put (value minus cursor)
            // second.
            3 -> { p1 as app.selection.I_2
                val e = p1.e() ?: return null ; val ee = e.toInt()
                val f = p1.f
                val c = m1.L.c
                val i1 = ((f and 0xffffffffL).toInt() - ee)
                return r1.e_2(i1, 0) }
            4 -> { p1 as app.selection.I_2
                val d = p1.d() ?: return null ; val de = d.toInt()
                val f = p1.f
                val c = m1.L.c
                val i1 = (de - (f and 0xffffffffL).toInt())
                return r1.e_2(0, i1) }
            5 -> { p1 as app.selection.I_2
                val n = p1.c() ?: return null ; val ce = n.toInt()
                val f = p1.f
                val c = m1.L.c
                val i1 = ((f and 0xffffffffL).toInt() - ce)
                return r1.e_2(i1, 0) }
            6 -> { p1 as app.selection.I_2
                val b = p1.b() ?: return null ; val be = b.toInt()
                val f = p1.f
                val c = m1.L.c
                val i1 = (be - (f and 0xffffffffL).toInt())
                return r1.e_2(0, i1) }
            // The list must hold a Float at index 0 and a Boolean at index 1; true selects
            // Vertical.
            7 -> { val wi = p1 as List<*>
                val dr = r0_2.g
                val ff = wi[1] as Boolean
                val a = if(ff) K.s0_2.Vertical else K.s0_2.Horizontal
                val f: Float = (wi[0] as Float)
                return r0_2(a, f) }
            8 -> { p1 as m1.e_2
                // The result has one element unless p1.a is an m1.m_2 whose a() is non-null with
                // any of its four fields set. In that case a second m1.e_2 is added, reusing p1.b
                // and p1.c with a()'s a, or a new m1.E_2 when that is null.
                if(p1.a !is m1.m_2) return J9.o.R0(arrayOf(p1))
                val k = (p1.a as m1.m_2).a() ?: return J9.o.R0(arrayOf(p1))
                return if(k.a != null || k.b != null || k.c != null || k.d != null) {
                    val d = (p1.a as m1.m_2).a()?.a ?: m1.E_2()
                    J9.o.R0(arrayOf(p1, m1.e_2(p1.b, p1.c, d))) } else J9.o.R0(arrayOf(p1)) }
            9 -> { p1 as j1.z_2
                p1.e(j1.v_2.A, Unit)
                return Unit }
            10 -> { p1 as Context
                // The query uses flags 0 and only the plain-text MIME type.
                val intent = Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain")
                val qia = 0
                val packageManager = p1.packageManager
                val ra = @Suppress("DEPRECATION") packageManager.queryIntentActivities(intent, qia)
                // Own activities always qualify; others only if exported and their permission is held
                val li = ArrayList<ResolveInfo>(ra.size) ; var i = 0
                while (i < ra.size) {
                    val resolveInfo = ra[i]
                    val activityInfo = resolveInfo.activityInfo
                    if (p1.packageName == activityInfo.packageName || (activityInfo.exported && (activityInfo.permission == null || p1.checkSelfPermission(activityInfo.permission!!) == 0))) { li.add(resolveInfo) } ; i++ }
                return li }
            11 -> { p1 as X2.a_2
                throw I9.k_2() }
            12 -> { p1 as g3.c_2
                return p1.c0() }
            13 -> { p1 as g3.c_2
                val li = K9.i_2() ;
                // While p1.c0() returns true, column 0 is read as a Long and truncated to Int.
                while (p1.c0()) { li.add(p1.getLong(0).toInt()) }
                return r4.a_2.f(li) }
            14 -> { p1 as o0.n0_2
                var l: b9.d_2 = g9.i_2.a
                // When this lookup is true, the default is returned without building or caching a
                // themed variant.
                if (o0.q_2.x(p1, c1.t0_2.a) as Boolean)
                    return l
                // Light-mode variant, cached as a tag on the view
                val view = o0.q_2.x(p1, c1.P_2.f) as View
                // The first call on a view builds and stores the tokens; later calls reuse the
                // tag, so the theme is resolved once per view.
                val tag = view.getTag(2131427878) as b9.d_2?
                if (tag == null) {
                    val ctx = o0.q_2.x(p1, c1.P_2.b) as Context
                    val conf = Configuration()
                    conf.uiMode = Configuration.UI_MODE_NIGHT_NO
                    // Forcing uiMode makes the tokens resolve as light, whatever mode the source
                    // context is in.
                    val nctx: Context = ctx.createConfigurationContext(conf)
                    val themed = ContextThemeWrapper(nctx, 2132017930)
                    val tokens = T8.c_2(themed)
                    val defaults = b9.f_2.a
                    // The resolved tokens are combined with the default held in l.
                    l = b9.c_2(tokens, l)
                    view.setTag(2131427878, l)
                } else {
                    l = tag
                }
                return l }
            15 -> { p1 as o0.n0_2
                // g9.i_2.b is preferred, and g9.i_2.a is used when it is null.
                var l: b9.d_2 = g9.i_2.b ?: g9.i_2.a
                if (o0.q_2.x(p1, c1.t0_2.a) as Boolean)
                    return l
                // Dark-mode variant, cached as a tag on the view
                val view = o0.q_2.x(p1, c1.P_2.f) as View
                val tag = view.getTag(2131427877) as b9.d_2?
                if (tag == null) {
                    val ctx = o0.q_2.x(p1, c1.P_2.b) as Context
                    val conf = Configuration()
                    // Forcing night-yes makes the tokens resolve as dark.
                    conf.uiMode = Configuration.UI_MODE_NIGHT_YES
                    val nctx: Context = ctx.createConfigurationContext(conf)
                    val themed = ContextThemeWrapper(nctx, 2132017916)
                    val tokens = T8.c_2(themed)
                    val defaults = b9.f_2.a
                    l = b9.c_2(tokens, l)
                    view.setTag(2131427877, l)
                } else {
                    l = tag
                }
                return l }
            16 -> { p1 as o0.n0_2
                val contentResolver = (o0.q_2.x(p1, c1.P_2.b) as Context).contentResolver
                val setting = q9.a_2.a
                // Reads the stored setting (default 0); true only when it is 1
                @Suppress("UNCHECKED_CAST")
                val read = (setting.m as n9.g_2).l as Function3<Any?, Any?, Any?, Any?>
                return (read.invoke(contentResolver!!, setting.l_3 as String, 0) as Number).toInt() == 1
            }
            17 -> { p1 as G.J_2
                // Branches 17 and 18 run the same steps with mirrored floats: 17 passes 0, 0, 1
                // and 18 passes 1, 1, 0.
                p1.a = 299
                p1.a(0.0f, 0)
                p1.a(0.0f, 115)
                p1.a(1.0f, 116)
                return Unit }
            18 -> { p1 as G.J_2
                p1.a = 299
                p1.a(1.0f, 0)
                p1.a(1.0f, 183)
                p1.a(0.0f, 184)
                return Unit }
            19 -> { p1 as Boolean
                return Unit }
            20 -> { p1 as Q.n_2
                return p1.n }
            21 -> { p1 as o0.n0_2
                return i0.a_2.p(o0.q_2.x(p1, c1.P_2.b) as Context)
            }
            22 -> { p1 as Resources
                // Only NIGHT_YES gives true; NIGHT_NO and undefined both give false.
                return ( p1.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES }
            23 -> { val li = p1 as List<*>?
                return Unit }
            24 -> { p1 as r1.j_2?
                return Unit }
            25 -> { p1 as o0.n0_2
                // Unwraps the context chain until an Activity is found
                var ctx = o0.q_2.x(p1, c1.P_2.b) as Context?
                while (ctx is ContextWrapper) {
                    if (ctx is Activity) return ctx
                    ctx = ctx.baseContext
                }
                return null }
            26 -> { p1 as I0.b_2
                val a = p1.a
                // The mask clears the sign bit of both halves before the compare against a fixed
                // bit pattern, which returns E_2.a. Otherwise the high 32 bits become the first
                // float and the low 32 bits the second.
                val b = if((a and 0x7fffffff7fffffffL) != 9205357640488583168L) G.n_2(Float.fromBits((a shr 32).toInt()), Float.fromBits((p1.a and 0xffffffffL).toInt())) else app.selection.E_2.a
                return b }
            27 -> { p1 as G.n_2
                val a = p1.a
                val b = p1.b
                // This is the reverse of branch 26. Masking b keeps its sign from filling the high
                // half; for example, 1.0f and 2.0f pack to 0x3F80000040000000.
                val t = I0.b_2((a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL))
                return t }
            28 -> { p1 as G0.e_2
                // p1.n and p1.m must be non-null, or the !! throws NullPointerException.
                val a = (p1.n!!.invoke() as J0.u_2).b()
                // Kind 29 has no branch of its own, so this lambda runs the else branch when
                // invoked.
                val k = MultiLambda(29)
                val ld = p1.k.layoutDirection
                val b = h1.d_2.v(p1.k.c())
                val l = p1.m!!
                val gr = G0.d_2(k, l, p1, ld, l.k.l.q(), l.k.l.w())
                val i = l.l
                val ia = B1.i_2(l, i, gr)
                a.e(l, l.layoutDirection, b, ia)
                return p1.b(b8.i_2(8, a)) }
            else -> { p1 as b1.J_2
                // Any kind without a branch casts its argument to b1.J_2, calls b() and returns
                // Unit.
                p1.b()
                return Unit } }
    }
}
