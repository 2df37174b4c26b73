package app.about

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.settings.readSettingValue
import com.samsung.android.classcontrols.R
import com.samsung.android.talrivel.feature.classdetails.domain.model.NoticeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Taps on the version that open the environment switch, each within [VERSION_TAP_WINDOW_MS] of the last. */
const val VERSION_TAPS_FOR_SWITCH = 5
const val VERSION_TAP_WINDOW_MS = 1000L

/** Loads the server the saved environment points at into [details] and that environment into [environment]. */
suspend fun loadEnvironmentInfo(context: Context, details: MutableState<String>, environment: MutableState<String>) {
    details.value = withContext(Dispatchers.IO) { readSettingValue(context) }
    environment.value = context.getSharedPreferences("talrivel_prefs", 0).getString("selected_environment", "PROD") ?: "PROD"
}

/** Counts a tap on the version; a pause longer than the window starts the count again. */
fun onVersionTap(lastTapTime: MutableState<Long>, tapCount: MutableState<Int>, showDialog: MutableState<Boolean>) {
    val now = System.currentTimeMillis()
    tapCount.value = if (now - lastTapTime.value <= VERSION_TAP_WINDOW_MS) tapCount.value + 1 else 1
    lastTapTime.value = now
    if (tapCount.value >= VERSION_TAPS_FOR_SWITCH) showDialog.value = true
}

fun onEnvironmentDialogDismiss(showDialog: MutableState<Boolean>, tapCount: MutableState<Int>, lastTapTime: MutableState<Long>) {
    showDialog.value = false
    tapCount.value = 0
    lastTapTime.value = 0L
}

/** Offers the switch to [targetEnvironment]; [details] names the server in use. */
@Composable
fun EnvironmentSwitchDialog(details: String, targetEnvironment: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.environment_switch_title)) },
        text = { Text(stringResource(R.string.environment_switch_message, details, targetEnvironment)) },
        confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.environment_switch_confirm, targetEnvironment)) } },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.settings_cancel)) } },
    )
}

@Composable
fun RetryButtonContent() {
    Text(stringResource(R.string.about_retry))
}

/** The banner's [title], the latest notice's title, and a link to all notices. */
@Composable
fun NoticeBannerContent(notices: List<NoticeModel>, onViewMoreNoticesClick: (String) -> Unit, title: String?, selected: NoticeModel?) {
    Column(Modifier.padding(16.dp)) {
        title?.let { Text(it, fontWeight = FontWeight.Bold) }
        Text(selected?.title ?: stringResource(R.string.notice_banner_empty))
        if (notices.isNotEmpty()) {
            Text(
                stringResource(R.string.notice_banner_view_more),
                Modifier.clickable { onViewMoreNoticesClick(selected?.id ?: "") }.padding(top = 8.dp),
            )
        }
    }
}
