/*
 * Owns a bounds rectangle and a spring group built from it. The springs are reset and one
 * coroutine listener is registered before the group is stored in controller.
 */
package app.springs

import android.graphics.RectF
import app.coroutines.CoroutineListener

class RectController {

    val controller: RectSpringGroup
    val bounds = RectF()
    var listener: (RectF) -> Unit = EmptyRectListener

    init {
        val group = RectSpringGroup(bounds)
        group.resetSprings()
        val updateListener = CoroutineListener(16, this)
        group.updateListeners.add(updateListener)
        controller = group
    }
}
