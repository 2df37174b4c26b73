package app.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.samsung.android.classcontrols.R

/**
 * What the overlay windows of [OverlayDialogManager] show. Kind 1: the pill at the top of the
 * screen while sharing, whose tap opens the confirmation. Kind 0: that confirmation, whose Stop
 * ends sharing and whose Cancel closes it.
 */
class OverlayScreenContent(private val manager: OverlayDialogManager, private val kind: Int) {
    @Composable
    fun Content() {
        if (kind == 1) {
            Surface(onClick = { DialogStepAction(manager, 2).invoke() }, shape = RoundedCornerShape(50), color = Color(0xFFC62828)) {
                Text(stringResource(R.string.screen_share_overlay), Modifier.padding(16.dp, 8.dp), Color.White)
            }
            return
        }
        Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.BottomCenter) {
            Surface(Modifier.fillMaxWidth().padding(16.dp), RoundedCornerShape(24.dp), Color.White) {
                Column(Modifier.padding(24.dp, 20.dp, 24.dp, 8.dp)) {
                    Text(stringResource(R.string.screen_share_stop_title), color = Color.Black)
                    Row(Modifier.fillMaxWidth(), Arrangement.End) {
                        TextButton({ DialogStepAction(manager, 1).invoke() }) { Text(stringResource(R.string.screen_share_cancel)) }
                        TextButton({ DialogStepAction(manager, 0).invoke() }) { Text(stringResource(R.string.screen_share_stop), color = Color(0xFFC62828)) }
                    }
                }
            }
        }
    }
}
