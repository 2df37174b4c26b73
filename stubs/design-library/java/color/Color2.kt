// Stand-in for the Compose colour helpers that the design library's token classes call on a
// colour's packed value, under the names they call them by (Java cannot call Color's own).
package color

import androidx.compose.ui.graphics.Color

object Color2 {
    @JvmField val black: Long = Color.Black.value.toLong()
    @JvmField val white: Long = Color.White.value.toLong()

    /** Read and dropped by the token classes' hashCode. */
    @JvmField val hashSeed: Int = 0
    @JvmField val stable: Int = hashSeed

    @JvmStatic fun colorEquals(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())
    @JvmStatic fun areEqual(a: Long, b: Long): Boolean = colorEquals(a, b)
    @JvmStatic fun colorToString(color: Long): String = Color(color.toULong()).toString()
    @JvmStatic fun describe(color: Long): String = colorToString(color)
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
