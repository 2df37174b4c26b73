/*
 * Holds a feedback color and alpha as a value type. equals compares both fields, and hashCode
 * multiplies the color hash by 31 and adds the alpha hash, so equal configurations hash alike.
 */
package app.recoil

import androidx.compose.ui.graphics.Color

class RecoilConfiguration constructor(
    val color: Color,
    val feedbackAlpha: RecoilFeedbackAlpha,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RecoilConfiguration) {
            return false
        }
        val configuration = other
        if (color != configuration.color) {
            return false
        }
        return feedbackAlpha == configuration.feedbackAlpha
    }

    override fun hashCode(): Int {
        return feedbackAlpha.hashCode() + color.hashCode() * 31
    }

    override fun toString(): String = "SeslRecoilConfiguration(color=$color, feedbackAlpha=$feedbackAlpha)"
}
