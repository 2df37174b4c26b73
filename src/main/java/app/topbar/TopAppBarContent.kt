package app.topbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.samsung.android.classcontrols.R
import app.palette.LocalAppColors
import app.sesl.SeslTopAppBarScope
import app.theme.TopBarTokens

/** Title text of the SeslTopAppBar. */
val TopAppBarContent: @Composable SeslTopAppBarScope.() -> Unit = {
    Text(
        text = stringResource(R.string.app_title),
        color = LocalAppColors.current.primaryText,
        fontSize = TopBarTokens.titleFontSize,
        fontWeight = TopBarTokens.titleFontWeight,
        lineHeight = TopBarTokens.titleLineHeight
    )
}
