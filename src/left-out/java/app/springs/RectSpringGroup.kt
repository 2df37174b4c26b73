/*
 * Drives the four edges of a rectangle with one e_2 each, and gives each one an f_2 built from the
 * matching edge of the constructor's rectangle times 100, so a left of 12.5 gives 1250.
 * BoundsUpdateAction and SpringEndAction are tagged 0 to 3 in left, top, right, bottom order, the
 * same order as springs. applyBounds gathers new bounds and posts at most one refresh to the main
 * thread while one is pending.
 */
package app.springs

import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import app.coroutines.CoroutineListener
import app.util.DelayedRefreshTask
import o2.e_2
import o2.f_2
import java.util.ArrayList
import java.util.Collections

class RectSpringGroup(bounds: RectF) {
    val leftSpring: e_2
    val topSpring: e_2
    val rightSpring: e_2
    val bottomSpring: e_2
    val springs: List<e_2>
    /**
     * Separate from the constructor's rectangle, which only seeds the springs; applyBounds fills
     * this one.
     */
    val bounds = RectF()
    val updateListeners: ArrayList<CoroutineListener> = ArrayList()
    /**
     * Set when applyBounds posts a refresh; while it stays true, later calls only overwrite
     * bounds.
     */
    var updatePending: Boolean = false

    val handler: Handler = Handler(Looper.getMainLooper())
    val startListeners: MutableList<() -> Unit> = Collections.synchronizedList(ArrayList())
    val endListeners: MutableList<() -> Unit> = Collections.synchronizedList(ArrayList())

    init {
        leftSpring = e_2(bounds, BoundsUpdateAction(this, this, 0))
        val leftForce = f_2(bounds.left * 100f)
        leftForce.a(1.0f)
        leftForce.b(1500.0f)
        leftSpring.m = leftForce
        leftSpring.a(SpringEndAction(0, this))

        topSpring = e_2(bounds, BoundsUpdateAction(this, this, 1))
        val topForce = f_2(bounds.top * 100f)
        topForce.a(1.0f)
        topForce.b(1500.0f)
        topSpring.m = topForce
        topSpring.a(SpringEndAction(1, this))

        rightSpring = e_2(bounds, BoundsUpdateAction(this, this, 2))
        val rightForce = f_2(bounds.right * 100f)
        rightForce.a(1.0f)
        rightForce.b(1500.0f)
        rightSpring.m = rightForce
        rightSpring.a(SpringEndAction(2, this))

        bottomSpring = e_2(bounds, BoundsUpdateAction(this, this, 3))
        val bottomForce = f_2(bounds.bottom * 100f)
        bottomForce.a(1.0f)
        bottomForce.b(1500.0f)
        bottomSpring.m = bottomForce
        bottomSpring.a(SpringEndAction(3, this))

        springs = listOf(leftSpring, topSpring, rightSpring, bottomSpring)
    }

    fun resetSprings() {
        for (spring in springs) {
            val config = spring.m
            // Replaces the 1500 passed to b in init with 361 and calls a with 1 again, for all
            // four springs.
            config.b(361.0f)
            config.a(1.0f)
        }
    }

    companion object {
        @JvmStatic
        fun dispatchEndIfSettled(group: RectSpringGroup) {
            // End listeners fire only once no spring is still running.
            if (group.springs.any { it.f }) {
                return
            }
            for (listener in group.endListeners) {
                listener()
            }
        }

        @JvmStatic
        fun applyBounds(group: RectSpringGroup, rect: RectF) {
            // RectF.set copies the values, so the caller may reuse rect after the call.
            group.bounds.set(rect)
            if (!group.updatePending) {
                group.updatePending = true
                group.handler.post(DelayedRefreshTask(3, group))
            }
        }
    }
}
