/*
 * Uses one activity result launcher to open either the system screen capture consent screen or
 * this app's overlay permission settings page. Each request is gated by a flag in the
 * ClassDetailUiState held at construction, and both results come back through the same launcher
 * callback.
 */
package app.classroom.ui

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.classdetails.state.ClassDetailUiState

class ScreenCapturePermissionRequest(
    private val stateHolder: ClassDetailUiState,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    suspend fun requestScreenCapture() {
        // A screen capture consent is requested only when rejoinRequired is set; if the service is
        // unavailable, nothing is launched.
        if (stateHolder.rejoinRequired) {
            val mediaProjectionManager =
                context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
            mediaProjectionManager?.let {
                val intent =
                    it.createScreenCaptureIntent()
                launcher.launch(intent)
            }
        }
    }

    suspend fun requestOverlayPermission() {
        // The page opens only when the flag is exactly false.
        if (stateHolder.hasOverlayPermission == false) {
            val overlayIntent =
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${context.packageName}"),
                )
            launcher.launch(overlayIntent)
        }
    }
}
