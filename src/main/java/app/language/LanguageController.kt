/*
 * Holds the settings screen state in one MutableStateFlow, which numbered helpers change:
 * LanguageUpdateCoroutine is launched in the view model scope, and ViewModelAction is invoked at
 * once. applyLanguage saves, applies and announces a language. switchEnvironment flips the stored
 * environment and reuses signOut, whose callback then moves the base URL on the main thread.
 */
package app.language

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device2.ComponentRole
import app.device2.LocaleHelper
import app.device2.NetworkConfig
import app.device2.PreferencesStore
import app.talrivel.TalriVelState
import app.topbar.ViewModelAction
import com.samsung.android.talrivel.core.contract.AuthContract
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import user.GetCurrentUserUseCase

/**
 * The settings screen's view model: the app language (saved in "talrivel_preferences"), the
 * hidden environment switch (saved in "talrivel_prefs") and signing out.
 */
@HiltViewModel
class LanguageController @Inject constructor(
    @JvmField val context: Context,
    private val getCurrentUser: GetCurrentUserUseCase,
    private val authContract: AuthContract,
) : ViewModel() {
    @JvmField val preferencesStore = PreferencesStore(context)
    /**
     * Handlers write through update, which retries on conflict, so concurrent changes to different
     * fields do not overwrite each other.
     */
    @JvmField val stateFlow = MutableStateFlow(TalriVelState())

    /** Emits once a new language is applied; the open screen recreates itself on it. */
    val languageChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    init {
        launchUpdate(1)
        viewModelScope.launch { stateFlow.update { it.copy(header = getCurrentUser()) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchUpdate(action: Int) {
        viewModelScope.launch(block = LanguageUpdateCoroutine(this, null, action) as suspend CoroutineScope.() -> Unit)
    }

    /** Closes the language dialog and drops its pending choice. */
    fun reset() = launchUpdate(0)

    fun onLanguageClick() = ViewModelAction(this, 3).invoke()

    fun onLanguageSelected(language: ComponentRole) = stateFlow.update { it.copy(selectedRole = language) }

    /** Applies the pending choice, or the current language when there is none. */
    fun onConfirmClick() {
        ViewModelAction(this, 4).invoke()
        ViewModelAction(this, 1).invoke()
    }

    fun onLanguageApplied() {
        // Success and failure both run this action; only success also calls reset, which closes
        // the dialog and drops the pending choice.
        ViewModelAction(this, 2).invoke()
        reset()
    }

    fun onLanguageChangeFailed() = ViewModelAction(this, 2).invoke()

    /**
     * Saves [option] (a blank code as the default language), applies it, and tells the open
     * screens through [languageChanged] and the app-internal LANGUAGE_CHANGED broadcast.
     */
    suspend fun applyLanguage(option: ComponentRole) {
        try {
            var language = option.code.trim()
            // A blank or whitespace-only code is stored as the default language.
            if (language.isBlank()) {
                language = LocaleHelper.findSupportedLanguage()
            }
            // Storing the chosen language is best-effort; failures are ignored.
            try {
                val preferences = try {
                    // Mode 0 keeps the file private to the app. If the file cannot be opened, the
                    // warning is logged and the save is skipped. apply writes in the background,
                    // so a failed write is never reported.
                    preferencesStore.context.getSharedPreferences("talrivel_preferences", 0)
                } catch (ex: Exception) {
                    AppLogger.warn("cannot get shared preferences")
                    null
                }
                preferences?.edit()?.putString("selected_language", language)?.apply()
            } catch (ignored: Exception) {
            }
            // From here the steps run in order: set the locale, close the dialog, record option as
            // current, wait 50 ms, then announce. currentRole keeps option as it was given, even
            // when a blank code was replaced.
            LocaleHelper.applyLanguage(context, language)
            onLanguageApplied()
            stateFlow.update { it.copy(currentRole = option) }
            delay(50)
            // tryEmit never suspends. With no collector the signal is dropped, and with a slow
            // collector only one signal waits in the buffer; a further one makes tryEmit return
            // false.
            languageChanged.tryEmit(Unit)
            val intent = Intent("com.samsung.android.talrivel.LANGUAGE_CHANGED")
            // Setting the package limits the broadcast to this app's own receivers.
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
            AppLogger.info("Successfully applied language")
        } catch (ex: Exception) {
            // Any exception from the steps above lands here, including one from the locale change.
            // The failure action is then run on the main thread.
            withContext(Dispatchers.Main) { onLanguageChangeFailed() }
            AppLogger.error(ex, "Error while changing app language")
        }
    }

    /**
     * Toggles the saved environment between PROD and DEV (a missing value counts as PROD), signs
     * out on the backend that holds the session, then points [NetworkConfig.baseUrl] at the new
     * one, as a start would; [onSignedOut] runs on the main thread after.
     */
    fun switchEnvironment(onSignedOut: () -> Unit): Job {
        val prefs = context.getSharedPreferences("talrivel_prefs", 0)
        // A missing or null value counts as PROD, and any value other than PROD switches to PROD.
        // Example: DEV gives PROD, and an absent key gives DEV.
        val newEnv = if ((prefs.getString("selected_environment", "PROD") ?: "PROD") == "PROD") "DEV" else "PROD"
        // The new choice is saved before sign-out starts; the base URL changes only after logout
        // returns.
        prefs.edit().putString("selected_environment", newEnv).apply()
        return signOut {
            NetworkConfig.baseUrl = if (newEnv == "DEV") NetworkConfig.devBaseUrl else NetworkConfig.prodBaseUrl
            AppLogger.debug("Environment set to: $newEnv (BASE_URL=${NetworkConfig.baseUrl})")
            onSignedOut()
        }
    }

    /** Signs out on the server and locally; [onSignedOut] runs on the main thread after. */
    fun signOut(onSignedOut: () -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        // If logout throws, onSignedOut is never called.
        authContract.logout()
        withContext(Dispatchers.Main) { onSignedOut() }
    }
}
