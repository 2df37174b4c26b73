/*
 * Builds the settings screen's stateless pieces: the profile header, the language row with its
 * system-settings link, the privacy and terms links, an about row, the language dialog and the top
 * bar. None of them holds state, and every tap goes out through a callback. The language dialog
 * only reports a choice through onLanguageSelected, so the caller must keep the pending choice,
 * pass it back as selected and apply it on onConfirm.
 */
package app.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.about.UserProfileHeader
import app.device2.ComponentRole
import app.device2.UserInfo
import app.palette.LocalAppColors
import app.theme.AppColors
import com.samsung.android.classcontrols.R

/** The signed-in user at the top of the settings screen. */
@Composable
fun SettingsHeader(header: UserInfo?) {
    UserProfileHeader(header)
}

/** The language in use; tapping it opens the choice, the link opens the system's page. */
@Composable
fun LanguageRow(name: String, onClick: () -> Unit, onOpenSystem: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        // Only the label pair is clickable. The system-language button below is a separate tap
        // target with its own callback.
        Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
            Text(stringResource(R.string.settings_language), color = LocalAppColors.current.primaryText)
            Text(name, color = AppColors.primary)
        }
        TextButton(onOpenSystem) { Text(stringResource(R.string.settings_system_language)) }
    }
}

@Composable
fun LinksRow(onPrivacy: () -> Unit, onTerms: () -> Unit) {
    // SpaceEvenly spreads the two links across the full width with equal gaps around them.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onPrivacy) { Text(stringResource(R.string.settings_privacy_notice)) }
        TextButton(onTerms) { Text(stringResource(R.string.settings_terms)) }
    }
}

@Composable
fun AboutRow(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole width, including the 12 dp vertical padding, is
    // the tap area.
    Text(
        text,
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        color = LocalAppColors.current.primaryText,
    )
}

/** Every offered language by its localized name, [selected] marked; OK applies the choice. */
@Composable
fun LanguageDialog(
    selected: ComponentRole,
    onLanguageSelected: (ComponentRole) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val context = LocalContext.current
    // Languages are sorted by their names in the current locale, so their order follows the UI
    // language rather than the enum order.
    val languages = ComponentRole.entries.map { it to context.getString(it.nameRes) }.sortedBy { it.second }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.settings_ok)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.settings_cancel)) } },
        title = { Text(stringResource(R.string.settings_choose_language)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                languages.forEach { (language, name) ->
                    Row(
                        Modifier.fillMaxWidth().selectable(language == selected) { onLanguageSelected(language) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With onClick set to null, the radio button only shows the state and does
                        // not take clicks away from the row.
                        RadioButton(language == selected, onClick = null)
                        Text(name, Modifier.padding(start = 8.dp))
                    }
                }
            }
        },
    )
}

/** A bar with a back arrow, a title and optional actions, used by the settings pages. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopBar(title: @Composable () -> Unit, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // The actions slot defaults to empty, so pages without actions can leave it out.
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onBack) {
                // The auto-mirrored arrow flips in right-to-left layouts, and the string is its
                // content description.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.settings_back))
            }
        },
        actions = actions,
    )
}
