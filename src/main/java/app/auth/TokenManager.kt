package app.auth

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.AppLogger
import android.content.SharedPreferences.Editor as SharedPreferencesEditor
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import javax.crypto.KeyGenerator

/**
 * Manages authentication tokens (access token and refresh token) stored in encrypted SharedPreferences.
 */
class TokenManager @Throws(IOException::class, GeneralSecurityException::class) constructor(context: Context) {

    val _sessionExpiredEvents: MutableSharedFlow<Unit>

    /**
     * A flow that emits whenever the session has expired (e.g. refresh token is invalid).
     *
     * Collectors should navigate to the onboarding screen when this emits.
     */
    val sessionExpiredFlow: MutableSharedFlow<Unit>

    val _licenseExpiredEvents: MutableSharedFlow<Unit>

    /**
     * A flow that emits whenever the license has expired (403 INVALID_LICENSE from refresh API).
     *
     * Collectors should navigate to the license verification screen when this emits.
     */
    val licenseExpiredFlow: MutableSharedFlow<Unit>

    val encryptedPrefs: SharedPreferences

    /** [encryptedPrefs], as the interceptor, the authenticator and the socket read it. */
    val prefs: SharedPreferences get() = encryptedPrefs
    val preferences: SharedPreferences get() = encryptedPrefs

    /**
     * The master key is an AES-GCM, 256-bit, NoPadding key for encrypt and decrypt under a fixed
     * keystore alias.
     */
    init {
        context.applicationContext
        val spec = KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
            .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build()
        if (spec == null) {
            throw NullPointerException("KeyGenParameterSpec was null after build() check")
        }
        // Any check that fails throws IllegalArgumentException before a key is created.
        if (spec.keySize != 256) {
            throw IllegalArgumentException("invalid key size, want 256 bits got " + spec.keySize + " bits")
        }
        if (!Arrays.equals(spec.blockModes, arrayOf("GCM"))) {
            throw IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(spec.blockModes))
        }
        if (spec.purposes != 3) {
            throw IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.purposes)
        }
        if (!Arrays.equals(spec.encryptionPaddings, arrayOf("NoPadding"))) {
            throw IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(spec.encryptionPaddings))
        }
        // Keys that require user authentication must stay valid for at least one second after
        // authentication.
        if (spec.isUserAuthenticationRequired && spec.userAuthenticationValidityDurationSeconds < 1) {
            throw IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)")
        }
        // Create the master key in the Android keystore if it does not exist yet
        synchronized(masterKeyLock) {
            val keystoreAlias = spec.keystoreAlias
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The AndroidKeyStore must be loaded before aliases can be queried.
            keyStore.load(null)
            if (!keyStore.containsAlias(keystoreAlias)) {
                try {
                    val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                    keyGenerator.init(spec)
                    keyGenerator.generateKey()
                } catch (e: ProviderException) {
                    throw GeneralSecurityException(e.message, e)
                }
            }
        }
        val keystoreAlias = spec.keystoreAlias
        _sessionExpiredEvents = MutableSharedFlow(0, 1)
        sessionExpiredFlow = _sessionExpiredEvents
        _licenseExpiredEvents = MutableSharedFlow(0, 1)
        licenseExpiredFlow = _licenseExpiredEvents

        // Preference names use deterministic AES256_SIV, so a given name always encrypts to the
        // same stored key and lookups work. Values use AES256_GCM. Both keysets are stored in the
        // same file as the tokens, wrapped by the master key above.
        val applicationContext = context.applicationContext
        encryptedPrefs = EncryptedSharedPreferences.create(
            TOKEN_PREFS_NAME,
            keystoreAlias,
            applicationContext,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * Both tokens are written in one edit.
     */
    fun saveTokens(accessToken: String, refreshToken: String) {
        val editor = encryptedPrefs.edit() as SharedPreferencesEditor
        editor.putString(KEY_ACCESS_TOKEN, accessToken)
        editor.putString(KEY_REFRESH_TOKEN, refreshToken)
        editor.apply()
    }

    /** Saves the refreshed tokens; the expiry is not stored. */
    fun persistTokens(accessToken: String, refreshToken: String, expiresIn: Int?) = saveTokens(accessToken, refreshToken)

    /**
     * This also removes the stored license, not just the two tokens.
     */
    fun clearSession() {
        val editor = encryptedPrefs.edit() as SharedPreferencesEditor
        editor.remove(KEY_ACCESS_TOKEN)
        editor.remove(KEY_REFRESH_TOKEN)
        editor.remove(KEY_KNOX_LICENSE)
        editor.apply()
    }

    /**
     * Notifies the app that the session has expired, triggering navigation
     * back to the onboarding/login screen.
     */
    fun notifySessionExpired() {
        AppLogger.tree.info("notifySessionExpired called - session expired, navigating to onboarding")
        _sessionExpiredEvents.tryEmit(Unit)
    }

    companion object {
        /**
         * This file name is shared by the token entries and both keysets.
         */
        private const val TOKEN_PREFS_NAME = "auth_tokens"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_KNOX_LICENSE = "knox_license"
        private val masterKeyLock = Any()
    }
}
