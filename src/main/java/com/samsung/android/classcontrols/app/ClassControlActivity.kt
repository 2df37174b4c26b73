/*
 * Hosts the class-control screen. It inflates a view-bound layout with a Compose app bar and a
 * floating toolbar, links the view model's overlay state and navigation events to the views and
 * the navigator, and starts the socket event observer. Intents pick the class: boot extras set the
 * classId and participationCode Compose state, while the end-sharing action and the
 * focus-mode-ended extra are consumed and emitted as navigation requests through the intent
 * handler. Each handled extra is removed after use, so the same Intent object read again no longer
 * carries it. onCreate also tries to make the device admin removable and logs any failure.
 */
package com.samsung.android.classcontrols.app

import admin.DeviceAdminManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import appbar.AppBarSetupHelper
import app.boot.BootIntentData as BootLaunchData
import com.samsung.android.classcontrols.R
import app.device2.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityClassControlBinding
import androidx.core.view.WindowCompat as SystemBarUtils
import enterprise.DeviceAdminServiceImpl
import insets.WindowInsetsHelper
import intents.IntentHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.AppNavigator
import socket.SocketEventController
import timber.log.Timber
import toolbar.FloatingToolbarStyler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import evnerex.ActiveClassViewModel as ClassControlViewModel

@AndroidEntryPoint(BaseActivity::class)
class ClassControlActivity : Hilt_ClassControlActivity() {

    /**
     * Obtained through viewModels(), so the same instance outlives configuration changes, and its
     * viewModelScope outlives this activity's lifecycleScope.
     */
    val viewModel by viewModels<ClassControlViewModel>()

    private lateinit var binding: ActivityClassControlBinding
    @Inject lateinit var navigator: AppNavigator
    @Inject lateinit var deviceAdminManager: DeviceAdminManager
    @Inject lateinit var socketEventController: SocketEventController
    @Inject lateinit var intentHandler: IntentHandler

    @Inject lateinit var appBarSetupHelper: AppBarSetupHelper
    @Inject lateinit var windowInsetsHelper: WindowInsetsHelper

    // Compose state, so the root composable's effect sees a class requested by a later intent.
    var classId: String? by mutableStateOf(null)
    /**
     * Set only as a pair by handleBootIntent, so either both hold values from one intent or both
     * keep their previous values.
     */
    var participationCode: String? by mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        // Up to API 33 the edge-to-edge window is set up by hand: content draws behind the system
        // bars, the status bar is transparent and the navigation bar takes the app color.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            SystemBarUtils.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = getColor(R.color.mz_navigation_bar_color_light)
        }

        binding = ActivityClassControlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Request code 1001 is the one onRequestPermissionsResult matches; the screen keeps
        // loading whether or not the permission is granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 1001)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ClassControlAppBar() }
        }

        // The app bar starts collapsed and lifts according to the compose view's scroll, with the
        // floating toolbar enabled.
        binding.appBarLayout.apply {
            setExpanded(false)
            m()
            setUseFloatingToolbar(true)
            setLiftOnScrollTargetView(binding.composeView)
            T = true
        }
        FloatingToolbarStyler.style(binding.floatingToolbarLayout)

        // lifecycleScope cancels this observation when the activity is destroyed.
        lifecycleScope.launch {
            socketEventController.observeEvents(viewModel, navigator)
        }

        // Pads only the bottom of the floating toolbar by the system-bar inset so it clears the
        // navigation bar; the other paddings are kept and the insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootContainer) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.floatingToolbarLayout.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, systemBars.bottom)
            }
            insets
        }

        lifecycleScope.launch {
            viewModel.overlayState.collect { state ->
                updateBackgroundOverlay(state.visible, state.highlighted)
            }
        }

        // Reads boot extras from the launch intent; onNewIntent repeats this for each later
        // intent.
        handleBootIntent(intent)

        val controller = navigator
        val d = viewModel
        // Both observers run in viewModelScope, so they keep running across configuration changes
        // rather than ending with this activity.
        d.viewModelScope.launch { d.observeClassSession() }
        d.viewModelScope.launch { d.observeConnection() }

        lifecycleScope.launch {
            // Each navigation event goes to the navigator with this activity as its context, only
            // while lifecycleScope is active.
            d.navigationEvents.collect { event ->
                controller.navigate(this@ClassControlActivity, event)
            }
        }

        // Runs after the boot handling, so a launch intent carrying both sets the boot class first
        // and then emits the end-sharing request.
        handleEndSharingIntent(intent)

        // Any exception, including a failed cast of the service to DeviceAdminServiceImpl, is
        // logged and onCreate goes on; setAdminRemovable is called only when both managers are
        // non-null.
        val adminManager = deviceAdminManager
        try {
            val managers = (adminManager.knoxService as DeviceAdminServiceImpl).managers
            val enterpriseDeviceManager = managers.enterpriseDeviceManager
            Timber.d("setAdminRemovable: true")
            val customDeviceManager = managers.customDeviceManager
            if (customDeviceManager != null && enterpriseDeviceManager != null) {
                customDeviceManager.proKioskManager.proKioskState
                enterpriseDeviceManager.setAdminRemovable(true)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error calling SetAdminRemovableUseCase(true)")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.class_control_menu, menu)
        return true
    }

    /**
     * Handled items return true; any other id falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                navigator.openScreen(this, null)
                true
            }
            R.id.action_restart_fcm -> {
                // Launched in viewModelScope, so the restart is not cancelled if the activity is
                // destroyed meanwhile.
                viewModel.viewModelScope.launch { viewModel.restartFcm() }
                true
            }
            R.id.action_test_remote_control -> {
                // With no navController yet, the tap still counts as handled and nothing
                // navigates.
                val navController = navigator.navController ?: return true
                navController.navigate("settings")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the 1001 request from onCreate is matched, and its result is only logged.
        if (requestCode == 1001) {
            if (grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Timber.d("Notification permission granted")
            } else {
                Timber.d("Notification permission denied")
            }
        }
    }

    // Shows the background overlay with the highlighted or the regular drawable, or hides it.
    fun updateBackgroundOverlay(visible: Boolean, highlighted: Boolean) {
        // When visible, highlighted selects one of two drawables; when hidden, INVISIBLE is used,
        // so the overlay still takes its layout space.
        if (visible) {
            val drawable = if (highlighted) getDrawable(2131231054) else getDrawable(2131231053)
            binding.backgroundOverlay.background = drawable
            binding.backgroundOverlay.visibility = View.VISIBLE
            return
        }
        binding.backgroundOverlay.visibility = View.INVISIBLE
    }

    private fun handleBootIntent(intent: Intent?) {
        // Boot data counts only when both extras are present; otherwise both fields are null and
        // the state is left unchanged.
        val bootData: BootLaunchData = if (intent != null && intent.hasExtra("extra_boot_class_id") && intent.hasExtra("extra_boot_participation_code")) {
            val _classId = intent.getStringExtra("extra_boot_class_id")
            val _participationCode = intent.getStringExtra("extra_boot_participation_code")

            // Removed so that the same intent, seen again through getIntent, does not select the
            // class a second time.
            intent.removeExtra("extra_boot_class_id")
            intent.removeExtra("extra_boot_participation_code")

            val data = BootLaunchData(classId = _classId, participationCode = _participationCode)

            data
        } else {
            BootLaunchData(classId = null, participationCode = null)
        }

        val classId = bootData.classId
        val code = bootData.participationCode
        // A present extra can still read as null, for example when it holds a non-string value, so
        // both are checked before the state is written.
        if (classId == null || code == null) return

        this.classId = classId
        this.participationCode = code
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val controller = intentHandler
        // The extra's value is the class id; the action and the extra are cleared before emitting,
        // and the intent stored below by setIntent then no longer carries the request.
        if (intent.hasExtra("FOCUS_MODE_ENDED")) {
            val classId = intent.getStringExtra("FOCUS_MODE_ENDED")
            if (classId != null) {
                intent.action = null
                intent.removeExtra("FOCUS_MODE_ENDED")
                controller.navigationRequests.tryEmit(classId)
                Timber.d("Emitted navigation request for classId: $classId")
            }
        }
        // Stores the cleared intent as the activity's intent, then runs the boot and end-sharing
        // handling the same way onCreate does.
        setIntent(intent)
        handleBootIntent(intent)
        handleEndSharingIntent(intent)
    }

    private fun handleEndSharingIntent(intent: Intent?) {
        val controller = intentHandler
        val sharingIntent = intent
        // Only this exact action triggers the request; a missing class id is logged as null and
        // leaves the intent as it was.
        if (sharingIntent != null && sharingIntent.action == "com.samsung.android.classcontrols.END_SHARING_NAVIGATION") {
            val extras = sharingIntent.getStringExtra("extra_class_id")
            Timber.d("End sharing navigation received, classId: $extras")

            if (extras != null) {
                sharingIntent.action = null
                sharingIntent.removeExtra("extra_class_id")
                controller.navigationRequests.tryEmit(extras)
                Timber.d("Emitted navigation request for classId: $extras")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the navigator's navController, since the injected navigator would otherwise still
        // hold a controller belonging to this destroyed activity.
        navigator.navController = null
        Timber.d("onDestroy")
    }
}
