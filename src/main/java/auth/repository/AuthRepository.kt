/*
 * Every call suspends. All but sendDeviceInfo return their outcome in app.device2.Result, which
 * callers check.
 */
package auth.repository

import app.device2.Result
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthEntity

/** Sign-in, session restore and sign-out against the backend. */
interface AuthRepository {
    suspend fun fetchAuthorizationUrl(): Result<String>

    /**
     * Both values are nullable and are passed on as received.
     */
    suspend fun loginWithAuthCode(authCode: String?, state: String?): Result<AuthEntity>

    suspend fun logout(): Result<Unit>

    suspend fun restoreSession(): Result<Boolean>

    suspend fun clearUserData(): Result<Unit>

    suspend fun sendDeviceInfo(userId: String)
}
