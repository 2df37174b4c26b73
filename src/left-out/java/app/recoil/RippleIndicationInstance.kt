package app.recoil

import J0.L
import b1.l0_2

/**
 * 5개의 전달 인자를 모두 받아서 생성되는 리플 노드입니다.
 */
class RippleIndicationInstance(
    val interactionSource: M.k_2, // 클릭 감지 소스
    val colorSpec: ConstantLongSupplier,
    val radiusSpec: ConstantFloatSupplier,
    val shapeSpec: () -> L?,
    val drawStrategy: Y9.a_2
) : b1.k_2(), b1.i_2, l0_2 {

    /**
     * Reading defaultSpec inside r is what lets j0 run when it changes.
     */
    override fun H0() {
        b1.l_2.r(this) { b1.l_2.h(this, defaultSpec) }
    }

    override fun j0() {
        // 관찰 중인 값이 바뀌면 다시 읽어 들입니다.
        b1.l_2.r(this) { b1.l_2.h(this, defaultSpec) }
    }

}
