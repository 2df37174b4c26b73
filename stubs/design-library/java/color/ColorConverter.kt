// Stand-in for Compose's Color(Long) and toArgb as the design library's token classes call them:
// from a 0xAARRGGBB value to a colour's packed value, and back to an ARGB int.
package color

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object ColorConverter {
    @JvmStatic fun convert(argb: Long): Long = Color(argb).value.toLong()
    @JvmStatic fun fromArgb(argb: Long): Long = convert(argb)
    @JvmStatic fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}
