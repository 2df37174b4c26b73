/*
 * Asks for screen-capture permission and hands the outcome to the screen-share view model, then
 * finishes when the view model emits a finish event. On first creation it opens the system capture
 * dialog only when the view model has a non-empty class id with no active session for it;
 * otherwise it finishes at once. A missing projection service or a refused dialog is reported
 * through onScreenCaptureFailed.
 */
package com.samsung.android.classcontrols.app

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import evnerex.ScreenShareJoinViewModel as ScreenShareViewModel

@AndroidEntryPoint(AppCompatActivity::class)
class TrampolineActivity : Hilt_TrampolineActivity() {

    private val viewModelT3: ScreenShareViewModel by viewModels<ScreenShareViewModel>()

    /**
     * Registered as a field initializer, before the activity starts, as the activity result API
     * requires.
     */
    private val screenCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val data = result.data
        // Only RESULT_OK with non-null data counts as a grant. The activity finishes when the view
        // model reports the outcome (finishEvents), so the join is not cancelled by finishing.
        if (result.resultCode == RESULT_OK && data != null) {
            viewModelT3.onScreenCaptureGranted(result.resultCode, data)
        } else {
            Timber.i("Screen capture denied")
            viewModelT3.onScreenCaptureFailed("Screen capture permission denied")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("onCreate")

        lifecycleScope.launch {
            // Started before the saved-state check, so a recreated activity still finishes when
            // the view model reports the outcome.
            viewModelT3.finishEvents.collect { finish() }
        }

        // On recreation the pending dialog result still arrives through the launcher, so the
        // dialog is not opened a second time.
        if (savedInstanceState != null) return

        val vm = viewModelT3
        val classId = vm.classId
        if (classId.isNotEmpty() && !vm.sessionManager.isSessionActiveFor(classId)) {
            val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE)
                as? MediaProjectionManager
                ?: run {
                    Timber.e("MediaProjectionManager unavailable")
                    Timber.i("Screen capture denied")
                    viewModelT3.onScreenCaptureFailed("Screen capture permission denied")
                    // Returns from onCreate without finishing; finishing waits for the view
                    // model's finish event.
                    return
                }
            val captureIntent: Intent = manager.createScreenCaptureIntent()
            screenCaptureLauncher.launch(captureIntent)
        } else {
            Timber.i("Screen share session already active, nothing to do")
            finish()
        }
    }
}
