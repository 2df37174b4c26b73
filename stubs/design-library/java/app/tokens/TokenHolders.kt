// Stand-in for the maker's design library: the token holders that app/tokens builds for the light
// and dark themes, and the configuration that ScreenHeightSpacing reads. The tree holds none of
// them and only constructs the holders, so their values keep the names of their types.
package app.tokens

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable

class BottomAppBarTokens(val drawable1: ColorDrawable, val drawable2: ColorDrawable, val drawable3: ColorDrawable, val drawable4: ColorDrawable)

class RadioTokens(val drawable1: ColorDrawable, val drawable2: ColorDrawable, val drawable3: ColorDrawable, val drawable4: ColorDrawable)

class SearchBarTokens(
    val color1: Long, val color2: Long, val color3: Long, val color4: Long, val color5: Long,
    val spacing: ScreenHeightSpacing, val drawable: ColorDrawable,
)

class SurfaceTokens(val drawable: ColorDrawable)

class ConfigHolder(@JvmField val configuration: Configuration)
