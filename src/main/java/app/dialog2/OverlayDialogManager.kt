package app.dialog2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.compose.CompositionStrategies
import app.coroutines2.WindowParamsApi34
import app.device2.LocaleHelper
import app.functions.ComposableSlot
import logging.AppLogger

/**
 * Manages WindowManager overlay and dialog windows
 * Handles showing/hiding overlays with Compose UI content
 */
class OverlayDialogManager(private val mContext: Context) {

    private var _windowManager: WindowManager? = null
    private var overlayView: ComposeView? = null
    private var dialogView: ComposeView? = null
    private var isOverlayShowing = false
    private var isDialogShowing = false
    private var mOverlayLifecycleOwner: OverlayLifecycleOwner? = null
    private var mDialogLifecycleOwner: OverlayLifecycleOwner? = null
    
    internal var classId: String? = null
    internal var pendingCallback: ComposableSlot? = null
    private var isDismissed: Boolean = false

    /** After a language change, the open overlay and dialog are shown again, 50 ms later, in the new language. */
    private val languageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val classId = classId
            val callback = pendingCallback
            val handler = Handler(Looper.getMainLooper())
            if (isOverlayShowing && classId != null) handler.postDelayed({ hideOverlay(); showOverlay(callback, classId) }, 50L)
            if (isDialogShowing) handler.postDelayed({ hideDialog(); showDialog() }, 50L)
        }
    }

    init {
        ContextCompat.registerReceiver(mContext, languageReceiver, IntentFilter("com.samsung.android.talrivel.LANGUAGE_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun requestOverlayPermission() {
        // This only launches the settings screen and returns at once. It does not wait for the
        // grant.
        if (!Settings.canDrawOverlays(mContext)) {
            AppLogger.info("Cannot show overlay Requesting permission: SYSTEM_ALERT_WINDOW not granted")
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // The package URI opens the page for this app. NEW_TASK is needed because mContext
            // need not be an Activity.
            intent.data = Uri.parse("package:" + mContext.getApplicationContext().getPackageName())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
            return
        }
    }

    /**
     * Creates a ComposeView with the given content and applies locale configuration
     * @param content The composable content to display
     * @return Configured ComposeView ready to attach to window manager
     */
      fun createComposeView(content: @Composable () -> Unit): ComposeView {
        // Apply locale configuration
        val localizedContext = LocaleHelper.createLocalizedContext(
            mContext
        )

        // Built on the localized context, so resources inside the content resolve in
        // LocaleHelper's locale.
        val composeView = ComposeView(
            localizedContext,
            attrs = null as AttributeSet?,
            defStyleAttr = 0
        )

        // Configure ComposeView properties
        composeView.setViewCompositionStrategy(CompositionStrategies.overlayStrategy)

        // Transparent background
        composeView.setBackgroundColor(0x00000000)

        // Wrap and set the content
        composeView.setContent { content() }

        return composeView
    }

    /**
     * Attaches a ComposeView to WindowManager and sets up lifecycle states
     * @param view The ComposeView to attach
     * @param params The WindowManager.LayoutParams for the view
     * @param lifecycleOwner The OverlayLifecycleOwner for managing lifecycle states
     */
    fun attachView(
        view: ComposeView,
        params: WindowManager.LayoutParams?,
        lifecycleOwner: OverlayLifecycleOwner
    ) {
        // Set initial lifecycle state to CREATED
        lifecycleOwner.lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // Owners are registered before addView because a ComposeView looks up its lifecycle owner
        // in the view tree when it attaches to a window. The state reaches RESUMED only after
        // addView returns.
        view.setViewTreeLifecycleOwner(lifecycleOwner)

        view.setViewTreeSavedStateRegistryOwner(lifecycleOwner)

        view.setViewTreeViewModelStoreOwner(lifecycleOwner)

        // Add view to WindowManager
        getWindowManager().addView(view, params)

        // Set lifecycle state to RESUMED
        lifecycleOwner.lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        // Log the layout params

        AppLogger.debug(
            "View displayed in window with layoutParams: width=" + params!!.width
                    + ", height=" + params.height
                    + ", gravity=" + params.gravity
                    + ", x=" + params.x
                    + ", y=" + params.y
        )
    }

    /**
     * Gets the WindowManager instance, creating it if necessary
     * @return WindowManager instance
     */
    fun getWindowManager(): WindowManager {
        if (_windowManager == null) {
            // Fetched once from mContext and reused for every add and remove.
            _windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return _windowManager!!
    }

    /**
     * Shows the dialog window
     */
    fun showDialog() {
        // isDialogShowing is set only after the view is attached, so a failed attempt does not
        // block a later call.
        if (isDialogShowing) {
            AppLogger.warn("Dialog is already showing")
            return
        }

        // Without the grant, addView below throws and the catch handles it.
        requestOverlayPermission()

        try {
            // Create window parameters
            val params = createDialogParams()

            // Create lifecycle owner for this dialog view
            mDialogLifecycleOwner = OverlayLifecycleOwner()

            // Create and attach dialog view
            dialogView = createComposeView { OverlayScreenContent(this, 0).Content() }

            // Attach view using helper method
            attachView(dialogView!!, params, mDialogLifecycleOwner!!)

            isDialogShowing = true
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to show dialog")
            // Cleanup on failure
            hideDialog()
        }
    }

    /**
     * Hides the dialog window
     */
    fun hideDialog() {
        if (!isDialogShowing) return

        try {
            // Views are removed only when both view and owner exist. The flag is cleared in
            // finally even if removal throws, so the next showDialog is not blocked.
            if (dialogView != null && mDialogLifecycleOwner != null) {
                // Set lifecycle state to DESTROYED before cleanup
                mDialogLifecycleOwner!!.lifecycleRegistry
                    .currentState = Lifecycle.State.DESTROYED
                // The lifecycle reaches DESTROYED and view models are cleared before the view
                // leaves the window. removeViewImmediate detaches synchronously.
                mDialogLifecycleOwner!!.viewModelStore.clear()
                getWindowManager().removeViewImmediate(dialogView)
            }
        } catch (e: Exception) {
            AppLogger.error(e, "Error hiding dialog")
        } finally {
            isDialogShowing = false
        }
    }

    /**
     * Shows the overlay with a callback
     * @param callback Invoked when ending is confirmed in the dialog
     * @param classId The class id the overlay is shown for
     * @return true if overlay was shown successfully
     */
    fun showOverlay(callback: ComposableSlot?, classId: String): Boolean {
        // An existing overlay keeps its first classId and callback, because the new ones are
        // assigned only after this check.
        if (isOverlayShowing) {
            AppLogger.warn("Overlay is already showing")
            return true
        }

        requestOverlayPermission()
        // Stored before attaching so DialogStepAction can read them when ending is confirmed.
        this.classId = classId
        pendingCallback = callback

        try {
            // Create window parameters
            val params = createOverlayParams()

            // Create lifecycle owner for this overlay view
            mOverlayLifecycleOwner = OverlayLifecycleOwner()

            // Create and attach overlay view
            overlayView = createComposeView { OverlayScreenContent(this, 1).Content() }

            // Attach view using helper method
            attachView(overlayView!!, params, mOverlayLifecycleOwner!!)

            isOverlayShowing = true
            return true
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to show overlay")
            // Cleanup on failure
            hideOverlay()
            return false
        }
    }

    /**
     * Hides the overlay
     */
    fun hideOverlay() {
        try {
            // First hide dialog if it's showing
            hideDialog()

            // Not guarded by isOverlayShowing. With null views only the flag is reset.
            if (overlayView != null && mOverlayLifecycleOwner != null) {
                // Set lifecycle state to DESTROYED before cleanup
                mOverlayLifecycleOwner!!.lifecycleRegistry
                    .currentState = Lifecycle.State.DESTROYED
                mOverlayLifecycleOwner!!.viewModelStore.clear()
                getWindowManager().removeViewImmediate(overlayView)
            }
        } catch (e: Exception) {
            AppLogger.error(e, "Error hiding overlay")
        } finally {
            isOverlayShowing = false
        }
    }

    companion object {
        /**
         * Creates the window parameters for the overlay
         * @return WindowManager.LayoutParams configured for overlay
         */
        fun createOverlayParams(): WindowManager.LayoutParams {
            // Size -2 is WRAP_CONTENT, so the window fits its content. With TOP gravity, y = 100
            // places it 100 px below the top edge.
            val params = WindowManager.LayoutParams()

            // Set the width and height
            params.width = -2
            params.height = -2

            // Set the overlay type
            params.type = 2038

            // Set the flags
            params.flags = 16778024 // FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL | FLAG_LAYOUT_IN_SCREEN | FLAG_LAYOUT_NO_LIMITS | FLAG_HARDWARE_ACCELERATED

            // Set the format
            params.format = -3 // TRANSLUCENT

            // Set the gravity
            params.gravity = 49 // TOP | CENTER_HORIZONTAL

            // Set the x y position
            params.x = 0
            params.y = 100

            // Set softInputMode
            params.softInputMode = 32 // SOFT_INPUT_ADJUST_PAN

            // Samsung window extension flags
            params.semAddExtensionFlags(131072)

            // Android 14 (SDK 34) and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                WindowParamsApi34.configure(params)
            }

            return params
        }

        /**
         * Creates the window parameters for the dialog
         * @return WindowManager.LayoutParams configured for dialog
         */
        fun createDialogParams(): WindowManager.LayoutParams {
            // Size -1 is MATCH_PARENT. With BOTTOM gravity, y = 100 is measured up from the bottom
            // edge.
            val params = WindowManager.LayoutParams()

            // Set the width and height
            params.width = -1
            params.height = -1

            // Set the overlay type
            params.type = 2038

            // Set the flags - no FLAG_NOT_FOCUSABLE, so the dialog can take input focus
            params.flags = 16777472 // FLAG_LAYOUT_IN_SCREEN | FLAG_HARDWARE_ACCELERATED

            // Set the format
            params.format = -3 // TRANSLUCENT

            // Set the gravity
            params.gravity = 81 // BOTTOM | CENTER_HORIZONTAL
            params.y = 100

            // Set softInputMode
            params.softInputMode =
                32 // SOFT_INPUT_ADJUST_PAN

            // Samsung window extension flags
            params.semAddExtensionFlags(131072)

            // Android 14 (SDK 34) and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                WindowParamsApi34.configure(params)
            }

            return params
        }
    }
}
