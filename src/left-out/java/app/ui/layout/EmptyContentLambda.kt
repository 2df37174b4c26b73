/*
 * Two-argument composable body that emits nothing. It calls composer.R with bit 0 and with whether
 * the low two bits differ from 2, and calls composer.U when R returns false. The two shared
 * instances differ only in kind.
 */
package app.ui.layout

import kotlin.jvm.internal.Lambda

class EmptyContentLambda(arity: Int, val kind: Int) : Lambda<Unit>(arity), (Any?, Any?) -> Unit {

    override fun invoke(param1: Any?, param2: Any?) {
        val composer = param1 as o0.p_2
        val changed = (param2 as Number).toInt()
        if (!composer.R(changed and 1, (changed and 3) != 2)) composer.U()
    }

    companion object {
        @JvmField
        val INSTANCE_CONTENT = EmptyContentLambda(2, 0)

        @JvmField
        val INSTANCE_DEBUG = EmptyContentLambda(2, 1)
    }
}
