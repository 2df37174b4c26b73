/*
 * Turns main-pass pointer events into interactions on the source. A down emits a new Y8.e_2 and
 * keeps it in pendingJob, a move beyond the slop emits Y8.d_2 for it, and an up or F emits Y8.f_2
 * for it. onTouchDown gets true on down and false on up, and both lateinit fields must be set
 * before any events arrive.
 */
package app.recoil

import b1.v0_2
import c1.P0_2
import c1.k0_2
import kotlin.math.abs
import o0.Y0_2

class TouchableNode : C0.p_2(), v0_2, b1.i_2 {
    var enabled: Boolean = false
    lateinit var interactionSource: M.k_2
    lateinit var onTouchDown: (Boolean) -> Unit
    var pendingJob: Y8.e_2? = null
    var pressed: V0.u_2? = null

    override fun F() {
        pendingJob?.let { interactionSource.b(Y8.f_2(it)) }
    }

    override fun z(pointerEvent: V0.l_2, pass: V0.m_2, bounds: Long) {
        val changes = pointerEvent.a
        if (!enabled || pass != V0.m_2.Main) return

        when (pointerEvent.f) {
            1 -> { // Down
                val firstTouch = changes[0]
                if (V0.t_2.a(firstTouch)) {
                    val interaction = Y8.e_2()
                    interactionSource.b(interaction)
                    pendingJob = interaction
                    onTouchDown(true)
                    pressed = firstTouch
                }
            }
            3 -> { // Move
                val move = changes.firstOrNull() ?: return
                val pos: Long = move.c
                val job = pendingJob ?: return
                val last = pressed

                // 처음 눌린 위치에서 터치 슬롭보다 멀리 움직이면 눌림을 취소합니다.
                if (last != null) {
                    val lastPos: Long = last.c
                    val dx = abs(Float.fromBits((lastPos shr 32).toInt()) - Float.fromBits((pos shr 32).toInt()))
                    val dy = abs(
                        Float.fromBits((lastPos and 0xffffffffL).toInt()) - Float.fromBits((pos and 0xffffffffL).toInt())
                    )
                    val s: Y0_2 = k0_2.s
                    // Each axis is checked on its own against the slop: with a slop of 8, a press
                    // at (10, 10) moved to (19, 12) gives dx 9 and cancels.
                    if (dx > (b1.l_2.h(this, s) as P0_2).g() || dy > (b1.l_2.h(this, s) as P0_2).g()) {
                        pressed = null
                    }
                }
                // pendingJob is not cleared here, so after a cancel every further move emits
                // another Y8.d_2, and the up still emits Y8.f_2 for the same interaction.
                if (pressed == null) {
                    interactionSource.b(Y8.d_2(job))
                }
            }
            2 -> { // Up
                pendingJob?.let { interactionSource.b(Y8.f_2(it)) }
                pendingJob = null
                onTouchDown(false)
                pressed = null
            }
        }
    }
}
