package app.auth

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import app.keyset.KeysetLoader
import logging.AppLogger
import crypto.AeadCipher
import crypto.CryptoRegistry
import crypto.DeterministicCipher
import crypto.KeyTemplateLookup
import daead.DeterministicAeadConfig
import daead.DeterministicAeadWrapper
import fips.FipsMode
import flows.EventFlowFactory
import flows.MutableEventFlow
import keyhandles.KeyHandle
import keymanagers.AeadRegistration
import keymanagers.KeyTypeManager
import keymanagers.PrimitiveFactory
import torrevo.SivKey
import securestore.EncryptedPreferences
import securestore.MasterKeyLock
import securestore.SharedPreferencesEditor
import support.Outlined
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

    val _sessionExpiredEvents: MutableEventFlow

    /**
     * A flow that emits whenever the session has expired (e.g. refresh token is invalid).
     *
     * Collectors should navigate to the onboarding screen when this emits.
     */
    val sessionExpiredFlow: MutableEventFlow

    val _licenseExpiredEvents: MutableEventFlow

    /**
     * A flow that emits whenever the license has expired (403 INVALID_LICENSE from refresh API).
     *
     * Collectors should navigate to the license verification screen when this emits.
     */
    val licenseExpiredFlow: MutableEventFlow

    val encryptedPrefs: EncryptedPreferences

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
        val masterKeyLock = MasterKeyLock.lock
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
        synchronized(MasterKeyLock.lock) {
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
        _sessionExpiredEvents = EventFlowFactory.create(0, 1, null, 5)
        sessionExpiredFlow = _sessionExpiredEvents
        _licenseExpiredEvents = EventFlowFactory.create(0, 1, null, 5)
        licenseExpiredFlow = _licenseExpiredEvents

        // The AEAD and deterministic AEAD types must be registered before the keysets are built
        // and their primitives obtained.
        val configVersion = DeterministicAeadConfig.CONFIG_VERSION
        CryptoRegistry.registerWrapper(DeterministicAeadWrapper.INSTANCE)
        // The SIV key manager is registered only when FIPS mode is not restricted.
        if (!FipsMode.isRestricted()) {
            val factories = arrayOf(PrimitiveFactory(9, DeterministicCipher::class.java))
            CryptoRegistry.registerKeyManager(KeyTypeManager(SivKey::class.java, factories, 8), true)
        }
        AeadRegistration.register()

        val applicationContext = context.applicationContext
        // Preference names use deterministic AES256_SIV, so a given name always encrypts to the
        // same stored key and lookups work. Values use AES256_GCM.
        val keyLoader = KeysetLoader()
        keyLoader.keyTemplate = KeyTemplateLookup.get("AES256_SIV")
        if (applicationContext == null) {
            throw IllegalArgumentException("need an Android context")
        }
        keyLoader.context = applicationContext
        // Both keysets are stored in the same file as the tokens. Changing these names or the file
        // points to different keysets than the ones existing entries were written with.
        keyLoader.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
        keyLoader.prefFileName = TOKEN_PREFS_NAME
        val keyUri = Outlined.concat("android-keystore://", keystoreAlias)
        if (!keyUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        keyLoader.masterKeyUri = keyUri
        val keyKeyset = keyLoader.build()
        // The current handle is read while holding the keyset's lock.
        val keyHandle: KeyHandle = synchronized(keyKeyset) {
            keyKeyset.manager.currentHandle()
        }

        val valueLoader = KeysetLoader()
        valueLoader.keyTemplate = KeyTemplateLookup.get("AES256_GCM")
        valueLoader.context = applicationContext
        valueLoader.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
        valueLoader.prefFileName = TOKEN_PREFS_NAME
        val valueUri = Outlined.concat("android-keystore://", keystoreAlias)
        if (!valueUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        valueLoader.masterKeyUri = valueUri
        val valueKeyset = valueLoader.build()
        val valueHandle: KeyHandle = synchronized(valueKeyset) {
            valueKeyset.manager.currentHandle()
        }

        val keyCipher = keyHandle.primitive(DeterministicCipher::class.java) as DeterministicCipher
        val valueCipher = valueHandle.primitive(AeadCipher::class.java) as AeadCipher
        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(TOKEN_PREFS_NAME, 0)
        encryptedPrefs = EncryptedPreferences(sharedPreferences, valueCipher, keyCipher)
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
    }
}
