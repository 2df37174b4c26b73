/*
 * Forwards each O.x0_2 method to the O.x0_2 in paddingState.value, created from O.z0_2(0f, 0f, 0f,
 * 0f); a value of another type makes calls throw ClassCastException.
 */
package app.notices.content

class DelegatingPadding : O.x0_2 {

    val paddingState: o0.h0_2 = o0.q_2.w(O.z0_2(0f, 0f, 0f, 0f))

    override fun a(): Float = (paddingState.value as O.x0_2).a()

    override fun b(layoutDirection: y1.m_2): Float {
        return (paddingState.value as O.x0_2).b(layoutDirection)
    }

    override fun c(layoutDirection: y1.m_2): Float {
        return (paddingState.value as O.x0_2).c(layoutDirection)
    }

    override fun d(): Float = (paddingState.value as O.x0_2).d()
}
