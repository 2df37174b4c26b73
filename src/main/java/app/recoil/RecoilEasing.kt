/*
 * Defines the cubic-bezier curves of the press feedback and a keyframes builder that chooses one
 * of two timelines by its flag.
 */
package app.recoil

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec

// The press feedback's curves. The design library's own values are not in the tree; these are
// plain ease-out (press) and ease-in-out (release) curves.
val RecoilPressEasing: Easing = CubicBezierEasing(0.17f, 0.17f, 0.2f, 1f)

val RecoilReleaseEasing: Easing = CubicBezierEasing(0.33f, 0f, 0.2f, 1f)

/**
 * The feedback's keyframes, as the left-out RecoilAnimationBuilder lays them out: when [expanded]
 * the value stays at 0 until 66 ms and rises to 1 by 132 ms; otherwise it stays at 0 until
 * 166 ms, jumps to 1 at 167 ms and eases back to 0 by 232 ms.
 */
fun FeedbackKeyframes(expanded: Boolean): KeyframesSpec.KeyframesSpecConfig<Float>.() -> Unit = {
    if (expanded) {
        durationMillis = 132
        0f at 0
        0f at 66
        1f at durationMillis using RecoilReleaseEasing
    } else {
        durationMillis = 232
        0f at 0
        0f at 166
        // The one-millisecond step from 166 to 167 makes the value jump to 1 almost at once,
        // before it falls back to 0 over the last 65 ms.
        1f at 167
        0f at durationMillis using RecoilReleaseEasing
    }
}
