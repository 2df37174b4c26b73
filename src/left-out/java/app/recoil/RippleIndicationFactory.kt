/*
 * Holds fixed ripple settings and hands them to a new RippleIndicationInstance for every
 * interaction source passed to a, so all instances from one factory share the same suppliers.
 */
package app.recoil

import I.c0_2
import J0.L

/**
 * 리플 설정값들을 저장하고 실제 작동하는 인스턴스를 생성합니다.
 */
class RippleIndicationFactory(
    color: Long,
    radius: Float,
    private val shape: L?,
    val drawStrategy: Y9.a_2
) : c0_2 {

    val colorSpec = ConstantLongSupplier(color)
    val radiusSpec = ConstantFloatSupplier(radius)
    val shapeSpec: () -> L? = { shape }

    override fun a(interactionSource: M.k_2): b1.j_2 {
        // 5개의 인수를 가진 RippleIndicationInstance를 생성합니다.
        return RippleIndicationInstance(
            interactionSource = interactionSource,
            colorSpec = colorSpec,
            radiusSpec = radiusSpec,
            shapeSpec = shapeSpec,
            drawStrategy = drawStrategy
        )
    }

    // 동일한 설정값인지 비교하기 위한 equals와 hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndicationFactory) return false
        // Equality uses only the radius, shape and colour values and ignores drawStrategy;
        // hashCode folds the same three fields with the usual multiplier of 31 to stay consistent
        // with it.
        return radiusSpec.value == other.radiusSpec.value && shape == other.shape && colorSpec.value == other.colorSpec.value
    }

    override fun hashCode(): Int {
        var result = radiusSpec.value.hashCode()
        result = 31 * result + (shape?.hashCode() ?: 0)
        result = 31 * result + colorSpec.value.hashCode()
        return result
    }
}
