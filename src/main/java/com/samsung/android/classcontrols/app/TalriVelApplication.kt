/*
 * Prepares the process before any activity runs: it plants the log tree, picks the API base URL
 * from a saved environment choice, applies the saved language or a supported default, and forwards
 * process foreground and background changes to appStateTracker. It then registers activity
 * lifecycle callbacks and acts as the factory for Coil's singleton image loader, with SVG decoding
 * and OkHttp fetching.
 */
package com.samsung.android.classcontrols.app

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.svg.SvgDecoder
import app.device2.LocaleHelper as LocaleManager
import app.device2.NetworkConfig as ApiConfig
import app.device2.RedactingLogTree as AppLogTree
import app.push.ActivityTracker as AppActivityLifecycleCallbacks
import core.StartupInitializer
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import state.AppStateTracker
import timber.log.Timber

@HiltAndroidApp(Application::class)
class TalriVelApplication : Hilt_TalriVelApplication(), SingletonImageLoader.Factory {

    @Inject lateinit var appStateTracker: AppStateTracker
    @Inject lateinit var startupInitializer: StartupInitializer

    /**
     * Long-lived IO scope; SupervisorJob keeps one failed child from cancelling the others.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        Timber.plant(AppLogTree())

        // Initialize environment from SharedPreferences
        try {
            val envPrefs = getSharedPreferences("talrivel_prefs", Context.MODE_PRIVATE)
            // A missing value or any stored value other than DEV selects the production URL; for
            // example, "dev" in lower case gives PROD.
            val savedEnv = envPrefs.getString("selected_environment", null) ?: "PROD"

            val baseUrl = when (savedEnv) {
                "DEV" -> ApiConfig.devBaseUrl
                else -> ApiConfig.prodBaseUrl
            }

            ApiConfig.baseUrl = baseUrl
        } catch (e: Exception) {
            Timber.e(e, "Failed to initialize environment, defaulting to PROD")
            // Either path sets baseUrl, so it holds a value before super.onCreate and before any
            // activity starts.
            ApiConfig.baseUrl = ApiConfig.prodBaseUrl
        }

        try {
            val languagePrefs = getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE)
            // With no saved choice, the language comes from findSupportedLanguage, which the catch
            // block below also uses as its fallback.
            val savedLanguage = languagePrefs.getString("selected_language", null) ?: LocaleManager.findSupportedLanguage()
            LocaleManager.applyLanguage(context = this, languageCode = savedLanguage)
        } catch (e: Exception) {
            Timber.e(e, "Failed to apply saved language")
            LocaleManager.applyLanguage(context = this, languageCode = LocaleManager.findSupportedLanguage())
        }

        // These are start and stop events of the whole process, not of single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> appStateTracker.onForeground()
                    Lifecycle.Event.ON_STOP -> appStateTracker.onBackground()
                    else -> Unit
                }
            },
        )
        // Hilt fills the @Inject fields during super.onCreate; the code above reaches
        // appStateTracker only inside the observer, when start and stop events arrive later.
        super.onCreate()
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks())
    }

    override fun newImageLoader(context: PlatformContext): ImageLoader {
        // Builds with the application rather than the passed context.
        return ImageLoader.Builder(this)
            .components {
                add(SvgDecoder.Factory())
                add(OkHttpNetworkFetcherFactory())
            }
            .build()
    }
}
