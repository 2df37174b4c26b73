/*
 * Singleton element that builds a new D_2 node on each c() call and leaves existing nodes
 * untouched on update; it equals only itself.
 */
package focus

import H0.D_2
import b1.Y_2

/**
 * Element that creates focus target nodes.
 */
internal object FocusTargetElement : Y_2<D_2>() {
    override fun c(): D_2 = D_2(0, null, 15)
    override fun h(node: D_2) {}
    override fun equals(other: Any?): Boolean = (other === this)
    override fun hashCode(): Int = 1739042953
}
