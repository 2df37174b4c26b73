package app.notices.content

import app.scope.ScrollableStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Provides animation for scroll.
 */
class ScrollAnimator(

    /**
     * Scrollable state.
     */
    val scrollableState: ScrollableStateHolder,

    /**
     * Item count.
     */
    val itemCount: Int,

    /**
     * Minimum size.
     */
    val minSize: Int,

    /**
     * Coroutine scope.
     */
    val coroutineScope: CoroutineScope,
) {

    /**
     * Current offset.
     */
    var offset: Float

    /**
     * Init block.
     */
    init {

        // Cut down to int to lose the difference...
        val index = (scrollableState.visibleFraction() * itemCount).toInt()

        // Example: visibleFraction 0.25 with 10 items gives index 2. With minSize 3 the range is
        // 10 - 3 = 7, and scrollFraction 0.5 makes offset 3.5.
        val new = itemCount - (if (index < minSize) minSize else index)

        offset = scrollableState.scrollFraction() * new.toFloat()
    }

    /**
     * Animate to given [Float] value.
     * @param new Number.
     */
    fun animateTo(new: Float) {

        // offset changes at once. The scroll itself runs later and recomputes range from the state
        // at that time.
        offset = new

        coroutineScope.launch {
            val index = (scrollableState.visibleFraction() * itemCount).toInt()

            val range = itemCount - (if (index < minSize) minSize else index)

            // A zero range turns a nonzero new into ±Infinity, which is clamped to 0 or 1. new = 0
            // gives NaN, which coerceIn passes through unchanged.
            scrollableState.scrollToFraction((new / range).coerceIn(0.0f, 1.0f))
        }
    }
}
