/*
 * Resolves the app language and applies it both to the JVM default locale and to a context's
 * configuration. createLocalizedContext reads the saved code from the talrivel_preferences store
 * and falls back to findSupportedLanguage. That function matches the current default locale's
 * language against ComponentRole codes and otherwise returns English. String.toLocale turns codes
 * such as "pt-rBR" or "pt-BR" into a Locale. Both default-locale writes here happen while holding
 * localeLock.
 */
package app.device2

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object LocaleHelper {
    val localeLock = ReentrantLock()

    fun applyLanguage(context: Context, languageCode: String) {
        // Blank or whitespace-only codes fall back to "en".
        val resolvedLanguage = languageCode.trim().ifBlank { "en" }
        localeLock.withLock {
            Locale.setDefault(resolvedLanguage.toLocale())
        }
    }

    fun createLocalizedContext(context: Context): Context {
        val prefs = context.getSharedPreferences("talrivel_preferences", Context.MODE_PRIVATE)
        // A missing key and a read failure, such as a stored value of another type, both fall back
        // to the detected system language.
        val selectedLanguage = try {
            prefs.getString("selected_language", findSupportedLanguage()) 
                ?: findSupportedLanguage()
        } catch(ignored : Exception) {
            findSupportedLanguage()
        }
        
        val resolvedLanguage = selectedLanguage.trim().ifBlank { "en" }
        return localeLock.withLock {
            val locale = resolvedLanguage.toLocale()
            Locale.setDefault(locale)

            // The configuration is copied so the context's own resources are not changed; the
            // returned context carries the chosen locale.
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)

            context.createConfigurationContext(config) ?: ContextWrapper(context)
        }
    }

    fun findSupportedLanguage(): String {
        val systemLocale = Locale.getDefault()
        val systemLanguage = systemLocale.language
        
        // An exact match wins first, e.g. system language "en" against code "en".
        ComponentRole.entries.firstOrNull { it.code == systemLanguage }?.let { return it.code }

        // Otherwise each code is reduced to its language part, so "pt-rBR" and "pt-BR" both become
        // "pt" and match system language "pt".
        ComponentRole.entries.firstOrNull { languageCode ->
            
            val base = languageCode.code.split("-r").first().split("-").first()
            base == systemLanguage
        }?.let { return it.code }

        return "en"
    }

    /** The language used when none is saved: [findSupportedLanguage]. */
    @JvmStatic
    fun getDefaultLanguage(): String = findSupportedLanguage()

    fun String.toLocale(): Locale {
        return when {
            this.contains("-r") -> {
                // Only the first two parts are used, e.g. "zh-rTW" gives language "zh" and region
                // "TW".
                val (lang, country) = split("-r")
                Locale.Builder().setLanguage(lang).setRegion(country).build()
            }
            this.contains("-") -> {
                val (lang, country) = split("-")
                Locale.Builder().setLanguage(lang).setRegion(country).build()
            }
            else -> {
                Locale.Builder().setLanguage(this).build()
            }
        }
    }
}
