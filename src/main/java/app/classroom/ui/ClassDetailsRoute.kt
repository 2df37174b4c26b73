package app.classroom.ui

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.classdetails.state.ButtonState
import app.classdetails.state.ConnectionLostDialog
import app.classdetails.state.OfflineError
import app.classdetails.state.ReconnectingState
import app.classdetails.state.TeacherAllowedScreenShare
import app.classroom2.ClassroomCoroutine
import app.classroom2.StudentViewModel
import app.recoil.RaiseHandCoroutine
import app.timer.ui.Classmates
import app.ui.call.VideoTrackView
import com.samsung.android.classcontrols.R
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import kotlinx.coroutines.launch

/**
 * The `room_details/{roomId}/{participationCode}/{className}/{iconId}/{iconColor}` route: the class
 * screen. On entry it asks for screen-capture consent (unless this class's share already runs);
 * the consent's result sets the class up (EvneRexResultHandler): details, classmates, groups,
 * notices, joining with the participation code and the class socket's events. When the system ends
 * the projection it asks for consent again. The class name of the route shows until the details
 * arrive.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
@Composable
fun ClassDetailsRoute(arguments: Bundle?, viewModel: StudentViewModel) {
    val classId = arguments?.getString("roomId").orEmpty()
    val participationCode = arguments?.getString("participationCode").orEmpty()
    val routeName = arguments?.getString("className")?.takeUnless { it.startsWith("{") }.orEmpty()
    val context = LocalContext.current
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember(classId) { EvneRexResultHandler(viewModel, classId, null, true, participationCode, null, null) },
    )
    LaunchedEffect(classId) {
        if (!viewModel.screenShareContract.isSessionActiveFor(viewModel.classId)) {
            context.getSystemService(MediaProjectionManager::class.java)?.let { launcher.launch(it.createScreenCaptureIntent()) }
        }
    }
    // The system ended the projection (ClassroomEventCollector 2): consent is asked again, and the
    // fresh one is what the next share uses.
    val freshConsentNeeded by viewModel.loadingStateFlow.collectAsStateWithLifecycle()
    val freshLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let {
            viewModel.screenShareContract.updateMediaProjectionIntent(it)
            viewModel.resultIntent = it
        }
        viewModel.clearLoading()
    }
    LaunchedEffect(freshConsentNeeded) {
        if (freshConsentNeeded) {
            context.getSystemService(MediaProjectionManager::class.java)?.let { freshLauncher.launch(it.createScreenCaptureIntent()) }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(title = {
                Column {
                    Text(uiState.name.ifEmpty { routeName })
                    if (uiState.teacherName.isNotEmpty()) {
                        Text(stringResource(R.string.landing_teacher, uiState.teacherName), style = MaterialTheme.typography.bodySmall)
                    }
                }
            })
        },
    ) { padding ->
        SharedTransitionLayout(Modifier.padding(padding).fillMaxSize()) {
            AnimatedContent(targetState = uiState.isVideoFullscreen, label = "classDetails") { fullscreen ->
                BoxWithConstraints {
                    // ClassroomBoxContent's slots, in its names: actions shares the screen, the
                    // floating action button raises or lowers the hand, the snackbar asks to leave, the
                    // title is the video area with the shared screen.
                    ClassroomBoxContent(
                        this@SharedTransitionLayout, uiState, viewModel.classId.ifEmpty { classId },
                        onJoin = { id -> context.startActivity(Intent(context, NoticesActivity::class.java).putExtra(NoticesActivity.EXTRA_CLASSROOM_ID, id)) },
                        scrollState = this@AnimatedContent,
                        isEnabled = fullscreen,
                        navigationIcon = null,
                        onNavigateBack = null,
                        title = (uiState.screenShareState as? ReconnectingState)?.let { share -> { VideoTrackView(share.videoTrack, Modifier.fillMaxWidth()) } },
                        actions = { viewModel.viewModelScope.launch(block = ClassroomCoroutine(viewModel, null, 8)) },
                        floatingActionButton = {
                            val hand = uiState.raiseHandButtonState ?: ButtonState()
                            viewModel.viewModelScope.launch { RaiseHandCoroutine(viewModel, !hand.isActive, hand).run() }
                        },
                        snackbar = viewModel::askToLeave,
                        content = { Classmates(uiState) },
                    ).invoke(this)
                }
            }
        }
    }

    val dialog = when (uiState.dialogState) {
        ConnectionLostDialog -> R.string.class_connection_lost_title to R.string.class_connection_lost
        OfflineError -> R.string.class_offline_title to R.string.class_offline_message
        is TeacherAllowedScreenShare -> R.string.class_share_allowed_title to R.string.class_share_allowed
        else -> null
    }
    if (dialog != null) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDialog,
            confirmButton = { TextButton(onClick = viewModel::dismissDialog) { Text(stringResource(R.string.class_ok)) } },
            title = { Text(stringResource(dialog.first)) },
            text = { Text(stringResource(dialog.second)) },
        )
    }
}
