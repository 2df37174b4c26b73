/*
 * Fills the G.J_2 passed as p1: keyframes.a is set to 1999, and five points are added at keys 0,
 * 633, 1099, 1799 and 1999. For offset 10 and maxOffset 30 the values are -10, 0, 30, -10, -10,
 * with startValue, middleValue and endValue assigned to the b field of the middle three. Both mode
 * branches run identical steps.
 */
package app.notices.content

internal class CheckboxKeyframes(
    val offset: Float,
    val startValue: G.t_2,
    val maxOffset: Float,
    val middleValue: G.t_2,
    val endValue: G.t_2,
    val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val keyframes = p1 as G.J_2
        when (mode) {
            0 -> {
                keyframes.a = 1999
                val start = -1f * offset
                keyframes.a(start, 0)
                keyframes.a(offset * 0f, 633).b = startValue
                keyframes.a(maxOffset * 1f, 1099).b = middleValue
                keyframes.a(start, 1799).b = endValue
                keyframes.a(start, 1999)
            }
            else -> {
                keyframes.a = 1999
                val start = -1f * offset
                keyframes.a(start, 0)
                keyframes.a(offset * 0f, 633).b = startValue
                keyframes.a(maxOffset * 1f, 1099).b = middleValue
                keyframes.a(start, 1799).b = endValue
                keyframes.a(start, 1999)
            }
        }
        return Unit
    }
}
