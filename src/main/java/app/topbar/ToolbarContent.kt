/*
 * Builds the settings body: a padded, themed box holds one centered scrolling column. The column
 * shows a header, language, links and about rows, and a confirm button, separated by equal large
 * spacers. Row data comes from the uiState snapshot read during composition. The language and
 * confirm clicks go to the view model, and the link clicks go to helpers that receive the passed
 * context.
 */
package app.topbar

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.samsung.android.classcontrols.R
import app.buttons.ConfirmButton
import app.links.openLanguageSettings
import app.links.openPrivacyPolicy
import app.links.openTermsOfService
import app.palette.LocalAppColors
import app.language.LanguageController as SettingsViewModel
import app.settings.components.AboutRow
import app.settings.components.LanguageRow
import app.settings.components.LinksRow
import app.settings.components.SettingsHeader
import app.talrivel.TalriVelState as SettingsState
import classroom.theme.SpacingDimens

/**
 * Scaffold body: a centered, scrollable column whose width is a fraction of
 * the available width (wider when [isCompactWidth] is set).
 */
@Composable
fun ToolbarContent(
    padding: PaddingValues,
    isCompactWidth: Boolean,
    viewModel: SettingsViewModel,
    context: Context,
    onAction: () -> Unit,
    isProcessing: Boolean,
    uiState: State<SettingsState>
) {
    // Scaffold padding is applied before the background, so the background colour fills only the
    // area inside that padding.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(LocalAppColors.current.background),
        contentAlignment = Alignment.TopCenter
    ) {
        // For 600.dp available, 0.656 gives about 393.6.dp of content and about 103.2.dp of
        // padding on each side. 0.86 gives 516.dp and 42.dp.
        val widthFraction = if (isCompactWidth) 0.86f else 0.656f
        val contentWidth = maxWidth * widthFraction
        // The leftover width is split evenly. Together with the fixed width, this keeps the column
        // centered.
        val horizontalPadding = (maxWidth - contentWidth) / 2

        // The scroll modifier follows the width modifier, so scrolling happens inside the
        // fixed-width column.
        Column(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .width(contentWidth)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading uiState.value here subscribes this composable, so a new state recomposes the
            // whole column.
            SettingsHeader(uiState.value.header)
            Spacer(Modifier.height(SpacingDimens.large))
            // The label is the string for the current role's nameRes. The first callback notifies
            // the view model, and the second opens the system language settings.
            LanguageRow(
                stringResource(uiState.value.currentRole.nameRes),
                { viewModel.onLanguageClick() },
                { openLanguageSettings(context) }
            )
            Spacer(Modifier.height(SpacingDimens.large))
            LinksRow(
                { openPrivacyPolicy(context) },
                { openTermsOfService(context) }
            )
            Spacer(Modifier.height(SpacingDimens.large))
            // The about text is the about_format string filled with the app_name string.
            AboutRow(
                stringResource(R.string.about_format, stringResource(R.string.app_name)),
                onAction
            )
            Spacer(Modifier.height(SpacingDimens.large))
            // The enabled flag is !isProcessing, so the button stays disabled while processing is
            // under way.
            ConfirmButton({ viewModel.onConfirmClick() }, !isProcessing)
        }
    }
}
