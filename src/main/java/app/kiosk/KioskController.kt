/*
 * Switches a Samsung Knox ProKiosk session between three mutually exclusive modes (focus mode
 * pinned to another app, a web view hosted by this app, and a lock screen) and the unlocked state.
 * Each enable or lock method reads the kiosk state and the mode tag stored under key 111, and
 * first tears down any other active mode through the matching disable or unlock call. It then
 * writes the new tag and starts kiosk with the password from loadData. After a successful start it
 * asks SemWindowManager to route meta key events to the component now in front, and the teardown
 * path withdraws that request. The mode methods return false when a Knox manager is null, the
 * password is blank, or an exception is caught and logged.
 */
package app.kiosk

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import app.classdetails.ui.normalizeUrl
import app.device2.SystemUtils
import app.flow.UserSessionRepository
import com.samsung.android.talrivel.feature.devicecontrol.presentation.FocusWebViewActivity
import com.samsung.android.talrivel.feature.devicecontrol.presentation.LockScreenActivity
import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.view.SemWindowManager
import focusmode.FocusModeRestrictions
import kotlinx.coroutines.flow.first
import logging.AppLogger

/**
 * Holds no mode state of its own: every decision rereads proKioskState, homeActivity and the
 * key-111 tag from ProKioskManager, so those Knox values are the single source of truth shared by
 * all methods.
 */
class KioskController(
    @JvmField val context: Context,
    private val userManager: UserSessionRepository,
) {
    /**
     * Both managers come from Knox getInstance calls, and each suspend mode method checks them
     * against null before touching ProKioskManager.
     */
    @JvmField val enterpriseManager = EnterpriseDeviceManager.getInstance(context)
    @JvmField val customManager = CustomDeviceManager.getInstance()
    private val windowManager =
        SemWindowManager.getInstance()

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    suspend fun disableFocusMode(runDefault: Boolean): Boolean {
        var isSuccess = false
        AppLogger.info("disableFocusMode")
        if (customManager != null && enterpriseManager != null) {
            val proKioskState = customManager.proKioskManager.proKioskState
            try {
                if (proKioskState) {
                    if (isFocusMode()) {
                        // The home activity is read before kiosk is stopped, so its value can
                        // still be used afterwards to withdraw meta key events from the pinned
                        // app.
                        val property = customManager.proKioskManager.homeActivity
                        // The restrictions are reset with an empty package before the password
                        // check, so a blank password returns false after this reset has already
                        // run.
                        FocusModeRestrictions.applyFocusMode(
                            context,
                            "",
                            webView = false,
                            removeDialog = true
                        )
                        val password1 = loadData()
                        if (password1.isBlank()) {
                            return false
                        }
                        val errorCode = customManager.proKioskManager.stopProKioskMode(password1)
                        if (errorCode != 0) {
                            // A non-zero Knox error code becomes an exception, so the catch block
                            // logs it and isSuccess stays false.
                            throw java.lang.Exception("errorCode $errorCode")
                        }
                        requestMetaKeyEvents(getLaunchComponent(property), request = false)
                        // With runDefault, this app is relaunched through the Knox application
                        // policy, and the result of startApp becomes the method's result. Without
                        // a policy object, the switch still counts as a success.
                        if (runDefault) {
                            val policy = enterpriseManager.applicationPolicy
                            if (policy != null) { // restart app
                                isSuccess = policy.startApp(context.packageName, null)
                            } else {
                                isSuccess = true
                            }
                        } else {
                            isSuccess = true
                        }
                    } else AppLogger.error("device not in focus mode")
                } else isSuccess = true
            } catch (e: Exception) {
                AppLogger.error("Exception:${e.message}")
            }
        }
        return isSuccess
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    suspend fun disableWebView(): Boolean {
        AppLogger.info("disableWebView")
        var needEnable = false
        if (customManager != null && enterpriseManager != null) {
            val proKioskState = customManager.proKioskManager.proKioskState
            try {
                if (proKioskState) {
                    // Only the "WEB_VIEW" tag is torn down here; any other tag while kiosk is on
                    // gives false.
                    if (customManager.proKioskManager.getProKioskString(111) == "WEB_VIEW") {
                        val password = loadData()
                        if (!password.isBlank()) {
                            needEnable =
                                FocusModeRestrictions.runWithToastDisabled(webViewAction(this, password, webViewMode = true))
                        }
                    } else {
                        AppLogger.error("device not in webview")
                        needEnable = false
                    }
                } else {
                    needEnable = true
                }
            } catch (e: Exception) {
                AppLogger.error("disableWebView failed ${e.message}")
                needEnable = false
            }
        }
        return needEnable
    }

    @RequiresApi(Build.VERSION_CODES.P)
    suspend fun enableFocusMode(packageName: String, url: String?): Boolean {
        AppLogger.info("enableFocusMode")
        var needEnable = false
        if (customManager != null && enterpriseManager != null) {
            val proKioskState = customManager.proKioskManager.proKioskState
            try {
                if (packageName.isNotEmpty()) {
                    val resolvedPackage = SystemUtils.resolvePackage(packageName)

                    var packageFound = true
                    try {
                        // getPackageInfo throws for a package that is not installed, which is how
                        // packageFound becomes false.
                        context.packageManager.getPackageInfo(resolvedPackage, 0)
                    } catch (e: Exception) {
                        AppLogger.error("package missing with $e")
                        packageFound = false
                    }

                    if (!packageFound) {
                        needEnable = false
                    } else {
                        // The tag is only consulted while kiosk is on. With kiosk off the when
                        // gets null and no teardown branch runs.
                        when (if (proKioskState) {
                            customManager.proKioskManager.getProKioskString(111)
                        } else {
                            null
                        }) {
                            "FOCUS_MODE" -> {
                                val property = customManager.proKioskManager.homeActivity
                                // If the current home activity contains the resolved
                                // package, focus mode is kept as it is and reported as enabled.
                                if (property != null && property.contains(resolvedPackage, false)) {
                                    return true
                                }
                                // When homeActivity is null, neither check matches, so kiosk is
                                // not stopped here and the code goes straight on to restart with
                                // the new package.
                                if (property != null && !property.contains(resolvedPackage, false)) {
                                    val password = loadData()
                                    if (password.isBlank()) {
                                        return false
                                    }
                                    customManager.proKioskManager.stopProKioskMode(password)
                                }
                            }

                            "WEB_VIEW" -> disableWebView()
                            "LOCKED_DEVICE" -> unlockDevice()
                        }

                        // The tag is written before the password check and before
                        // startProKioskMode, so the stored tag reads "FOCUS_MODE" even if the
                        // start is never attempted or fails.
                        customManager.proKioskManager.setProKioskString(
                            111,
                            "FOCUS_MODE"
                        )
                        val password = loadData()
                        if (password.isBlank()) {
                            return false
                        }
                        val errorCode = customManager.proKioskManager.startProKioskMode(resolvedPackage, password)
                        if (errorCode == 0) {
                            FocusModeRestrictions.applyFocusMode(
                                context,
                                resolvedPackage,
                                webView = false,
                                removeDialog = false
                            )
                            requestMetaKeyEvents(getLaunchComponent(resolvedPackage), request = true)
                            // On API levels below 35, the home intent is fired so the newly pinned
                            // home activity comes to the front.
                            if ( Build.VERSION.SDK_INT < 35) {
                                Intent(Intent.ACTION_MAIN).apply {
                                    addCategory(Intent.CATEGORY_HOME)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }.also { context.startActivity(it) }
                            }
                            if (!url.isNullOrEmpty()) {
                                needEnable = SystemUtils.openUrlInBrowser(context, resolvedPackage, url.normalizeUrl())
                                // If the URL cannot be opened, focus mode is rolled back through
                                // disableFocusMode(true) before the exception is thrown. That
                                // rollback also relaunches this app.
                                if (!needEnable) {
                                    disableFocusMode(true)
                                    throw java.lang.Exception("cannot start browser !!")
                                }
                            }
                            needEnable = true
                        } else {
                            throw java.lang.Exception("cannot enable focusMode $errorCode")
                        }
                    }
                } else {
                    needEnable = false
                }

            } catch (e: Exception) {
                AppLogger.exception(e, "Exception in enableFocusMode: ${e.message}")
                // Any failure, including the browser one above, resets the restrictions with an
                // empty package and the dialog removed, so a half-applied focus mode is not left
                // behind.
                FocusModeRestrictions.applyFocusMode(context, "", webView = false, removeDialog = true)
                needEnable = false
            }
        }
        return needEnable
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    suspend fun enableWebView(): Boolean {
        AppLogger.info("enableWebView")
        var needEnable = false
        if (customManager != null && enterpriseManager != null) {
            val proKioskState = customManager.proKioskManager.proKioskState
            try {
                when (if (proKioskState) {
                    customManager.proKioskManager.getProKioskString(111)
                } else {
                    null
                }) {
                    "FOCUS_MODE" -> disableFocusMode(true)
                    "WEB_VIEW" -> {
                        AppLogger.info("device already in webview")
                        return true
                    }

                    "LOCKED_DEVICE" -> unlockDevice()
                }
                // The home activity becomes this app's package, which is what makes isFocusMode
                // report false for this mode.
                customManager.proKioskManager.homeActivity = context.packageName
                customManager.proKioskManager.setProKioskString(
                    111,
                    "WEB_VIEW"
                )
                val password = loadData()

                if (password.isBlank()) {
                    return false
                }
                // Unlike focus mode, this turns kiosk on with setProKioskState rather than
                // startProKioskMode with a package, since the home activity was already set just
                // above.
                val errorCode = customManager.proKioskManager.setProKioskState(true, password)
                if (errorCode == 0) {
                    FocusModeRestrictions.applyFocusMode(
                        context,
                        "",
                        webView = true,
                        removeDialog = false
                    )
                    // Meta key events are requested for FocusWebViewActivity, the component that
                    // shows while the web view is active.
                    requestMetaKeyEvents(
                        ComponentName(
                            context,
                            FocusWebViewActivity::class.java
                        ), request = true
                    )
                    needEnable = true
                } else {
                    throw java.lang.Exception("errorCode $errorCode")
                }
            } catch (e: Exception) {
                AppLogger.error("enable webView failed ${e.message}")
                needEnable = false
            }
        }
        return needEnable
    }

    // Stored password passed to the ProKiosk calls
    suspend fun loadData(): String {
        var password = ""
        userManager.dataStore.data.first()
            .let { data ->
                password = data.localDevicePassword.ifEmpty { userManager.newLocalDevicePassword() }
            }
        return password
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    suspend fun getRunningPackages(): List<String>? {
        val packageName = context.packageName
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // At most 200 tasks are requested.
            val tasks = activityManager.getRunningTasks(200) ?: emptyList()
            
            // Filter out own app
            val filteredTasks = tasks.filter { task ->
                val taskPackage = task.topActivity?.packageName
                // A task with no top activity yields null here, which is not equal to packageName,
                // so it passes this filter.
                taskPackage != packageName
            }.map {
                val taskPackage = it.topActivity?.packageName
                if (taskPackage != null) {
                    taskPackage
                } else {
                    // This return leaves the whole getRunningPackages call, not just the lambda. A
                    // single task with no top activity therefore makes the whole result an empty
                    // list.
                    return emptyList()
                }
            }
            
            if (filteredTasks.isEmpty()) {
                emptyList()
            } else {
                filteredTasks.filter { pkg ->
                    SystemUtils.isAppInstalled(context, pkg)
                }.toList()
            }
        } catch (e: SecurityException) {
            AppLogger.error("SecurityException: $e")
            emptyList()
        }
    }

    /**
     * Reads customManager without a null check, unlike the suspend mode methods.
     */
    fun isFocusMode(): Boolean {
        val proKioskManager = customManager.proKioskManager
        val homeProp = proKioskManager.homeActivity
        val modeProp = proKioskManager.getProKioskString(111)

        // Focus mode is reported only with kiosk on, a home activity set, the contains check against
        // our own package failing, and the tag "FOCUS_MODE".
        return if (proKioskManager.proKioskState && homeProp != null && !homeProp.contains(context.packageName, false)) modeProp.equals("FOCUS_MODE")
        else false
    }

    /**
     * With kiosk on, both web view and lock mode set the home to this package, so the tag is what
     * separates them.
     */
    fun isLockedDevice(): Boolean {
        val proKioskManager = customManager.proKioskManager
        val homeProp = proKioskManager.homeActivity
        val modeProp = proKioskManager.getProKioskString(111)

        // Lock mode needs the contains check against our own package to pass and the tag
        // "LOCKED_DEVICE".
        return if (proKioskManager.proKioskState && homeProp != null && homeProp.contains(context.packageName, false)) modeProp.equals("LOCKED_DEVICE")
        else false
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    suspend fun lockDevice(): Boolean {
        AppLogger.info("lockDevice")
        var needEnable = false
        if (customManager != null && enterpriseManager != null) {
            val proKioskState = customManager.proKioskManager.proKioskState
            try {
                when (if (proKioskState) {
                    customManager.proKioskManager.getProKioskString(111)
                } else {
                    null
                }) {
                    "FOCUS_MODE" -> disableFocusMode(true)
                    "WEB_VIEW" -> disableWebView()
                    "LOCKED_DEVICE" -> return true
                }
                // Toasts are disabled on the FocusModeRestrictions executor before the switch. The
                // catch block is the only place in this method that queues re-enabling them.
                FocusModeRestrictions.executor.execute(toastRunnable(context, enable = false))
                customManager.proKioskManager.homeActivity = context.packageName
                customManager.proKioskManager.setProKioskString(
                    111,
                    "LOCKED_DEVICE"
                )
                val password = loadData()
                if (password.isBlank()) {
                    return false
                }
                val errorCode = customManager.proKioskManager.setProKioskState(true, password)
                if (errorCode == 0) {
                    // Meta key events go to LockScreenActivity, the component that shows while the
                    // device is locked.
                    requestMetaKeyEvents(ComponentName(context, LockScreenActivity::class.java), true)
                    needEnable = true
                } else {
                    throw java.lang.Exception("errorCode $errorCode")
                }
            } catch (e: Exception) {
                FocusModeRestrictions.executor.execute(toastRunnable(context, enable = true))
                AppLogger.error("cannot lockDevice: ${e.message}")
                needEnable = false
            }
        }
        return needEnable
    }

    /**
     * Accepts either a flattened component or a plain package name. For example,
     * "com.example/.Main" unflattens directly, while "com.example" has no slash, so
     * unflattenFromString returns null and the package's launch intent is used. Empty or null
     * input gives null.
     */
    fun getLaunchComponent(name: String?): ComponentName? {
        return if (null == name || name.isEmpty()) null else {
            val component = ComponentName.unflattenFromString(name)
            if (component != null) component else try {
                val intent = context.packageManager.getLaunchIntentForPackage(name)
                intent?.component
            } catch (e: Exception) {
                AppLogger.error("cannot resolve launch component for $name: $e")
                null
            }
        }
    }

    /**
     * A null component is only logged. The catch covers Throwable rather than just Exception, so
     * any failure of the Samsung window-manager call is logged instead of escaping to the mode
     * methods.
     */
    fun requestMetaKeyEvents(componentName: ComponentName?, request: Boolean) {
        if (componentName == null) {
            AppLogger.error("no component to request meta key events for")
        } else try {
            windowManager.requestMetaKeyEvent(componentName, request)
            AppLogger.info("requestMetaKeyEvent(${componentName}, request=$request) ok")
        } catch (e: Throwable) {
            AppLogger.error("requestMetaKeyEvent($componentName, request=$request) failed: $e")
        }
    }


    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    suspend fun unlockDevice(): Boolean {
        AppLogger.info("unlockDevice")
        var needEnable = false
        if (customManager != null && enterpriseManager != null) {
            val proKioskState = customManager.proKioskManager.proKioskState
            try {
                if (proKioskState) {
                    if (!isLockedDevice()) {
                        AppLogger.error("device is not in lock mode")
                        return false
                    }
                    val password = loadData()
                    if (password.isBlank()) {
                        return false
                    }
                    // Uses the same webViewAction helper as disableWebView, with webViewMode =
                    // false, and its result becomes the method's result.
                    needEnable =  FocusModeRestrictions.runWithToastDisabled(webViewAction(this, password, webViewMode = false))
                } else {
                    needEnable = true
                }
            } catch (e: Exception) {
                AppLogger.error("unlock failed ${e.message}")
                needEnable = false
            }
        }
        return needEnable
    }

    /** Enables or disables one of this app's components, without killing the app. */
    fun setComponentEnabled(component: ComponentName, enabled: Boolean) {
        // DONT_KILL_APP keeps the calling process running while the component state changes.
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
    }

    /**
     * Called once the lock and the web page are released. Without an activity the keyguard cannot
     * be asked to go away; the activities that showed over it asked themselves, so this only
     * reports success.
     */
    fun dismissKeyguard(): Boolean {
        AppLogger.info("dismissKeyguard")
        return true
    }
}
