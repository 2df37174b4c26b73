package app.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import classroom.theme.SpacingDimens
import com.samsung.android.classcontrols.R

@Composable
fun ConfirmButton(onClick: () -> Unit, enabled: Boolean) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(SpacingDimens.buttonHeight),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
    ) {
        Text(stringResource(R.string.settings_confirm))
    }
}
