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
import core.ApiConfig
import core.AppLogTree
import core.LocaleManager
import core.StartupInitializer
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import state.AppStateTracker
import timber.log.Timber
import tracking.AppActivityLifecycleCallbacks

@HiltAndroidApp
class TalriVelApplication : Application(), SingletonImageLoader.Factory {

    @Inject lateinit var appStateTracker: AppStateTracker
    @Inject lateinit var startupInitializer: StartupInitializer

    /**
     * With SupervisorJob, one failing child does not cancel the others. Nothing here cancels this
     * scope.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        // Planted first, so failures in the setup below are logged.
        Timber.plant(AppLogTree())

        // Initialize environment from SharedPreferences
        try {
            val envPrefs = getSharedPreferences("talrivel_prefs", Context.MODE_PRIVATE)
            // A missing key means "PROD", and any value other than "DEV" selects the production
            // URL.
            val savedEnv = envPrefs.getString("selected_environment", null) ?: "PROD"

            val baseUrl = when (savedEnv) {
                "DEV" -> "https://test-backend.example"
                else -> "https://prod-backend.example"
            }

            ApiConfig.BASE_URL = baseUrl
        } catch (e: Exception) {
            // If the preferences cannot be read, the production URL is used.
            Timber.b(e, "Failed to initialize environment, defaulting to PROD")
            ApiConfig.BASE_URL = "https://prod-backend.example"
        }

        try {
            val languagePrefs = getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE)
            // With no saved language, the default is applied; if applying fails, the default is
            // applied again.
            val savedLanguage = languagePrefs.getString("selected_language", null) ?: LocaleManager.defaultLanguage()
            LocaleManager.applyLanguage(context = this, languageCode = savedLanguage)
        } catch (e: Exception) {
            Timber.b(e, "Failed to apply saved language")
            LocaleManager.applyLanguage(context = this, languageCode = LocaleManager.defaultLanguage())
        }

        // Hilt injects the @Inject fields in super.onCreate. The lambda reads appStateTracker only
        // when an event arrives, not when the observer is added.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> appStateTracker.onForeground()
                    Lifecycle.Event.ON_STOP -> appStateTracker.onBackground()
                    else -> Unit
                }
            },
        )
        super.onCreate()
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks())
    }

    override fun newImageLoader(context: PlatformContext): ImageLoader {
        // The singleton loader adds SVG decoding and OkHttp network fetching, and is built on the
        // Application context.
        return ImageLoader.Builder(this)
            .components {
                add(SvgDecoder.Factory())
                add(OkHttpNetworkFetcherFactory())
            }
            .build()
    }
}
