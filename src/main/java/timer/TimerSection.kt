/*
 * Shows a Scaffold with SettingsTopBar titled from resources and a lazy list of the licence
 * strings, one Text per array entry with 8 dp vertical spacing. config is passed to the bar as its
 * back action.
 */
package timer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.components.SettingsTopBar
import com.samsung.android.classcontrols.R

/** The open-source licences page: the libraries the app ships, each with its licence; [config] goes back. */
@Composable
fun TimerSection(config: () -> Unit, modifier: Modifier?) {
    // The array is read from resources on each composition, so it follows the current
    // configuration's locale.
    val licenses = stringArrayResource(R.array.open_source_licenses)
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = { SettingsTopBar({ Text(stringResource(R.string.open_source_licenses)) }, config) },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp)) {
            items(licenses) { Text(it, Modifier.padding(vertical = 8.dp)) }
        }
    }
}
