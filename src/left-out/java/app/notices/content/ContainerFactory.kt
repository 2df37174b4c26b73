/*
 * Four-argument factory: kind 0 ignores its arguments and returns y1.j_2(0L), and any other kind
 * casts all four into h0.p_2.
 */
package app.notices.content

import android.content.Context

internal class ContainerFactory(val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            0 -> y1.j_2(0L)
            else -> h0.p_2(p1 as M9.h_2, p2 as Context, p3 as h0.s_2, p4 as t1.b_2)
        }
    }
}
