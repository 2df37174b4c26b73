/*
 * Shows a centred column with a title, a message and a sign-out button, spaced by
 * SpacingDimens.large inside 24 dp padding. The button passes onSignOut to
 * LanguageController.signOut rather than calling it directly.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.language.LanguageController
import classroom.theme.SpacingDimens
import com.samsung.android.classcontrols.R

/** The page shown when the device's licence cannot be verified: only signing out is offered. */
@Composable
fun ComposeSettingsScreen(onSignOut: () -> Unit) {
    // hiltViewModel scopes the controller to the nearest ViewModelStoreOwner, so recompositions
    // get the same instance instead of a new one.
    val viewModel: LanguageController = hiltViewModel()
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.license_required_title), fontSize = SpacingDimens.titleFontSize, fontWeight = SpacingDimens.titleFontWeight, textAlign = TextAlign.Center)
        Spacer(Modifier.height(SpacingDimens.large))
        Text(stringResource(R.string.license_required_message), textAlign = TextAlign.Center)
        Spacer(Modifier.height(SpacingDimens.large))
        Button(onClick = { viewModel.signOut(onSignOut) }) { Text(stringResource(R.string.settings_sign_out)) }
    }
}
