package app.auth

import app.device2.NetworkConfig
import com.samsung.android.talrivel.feature.auth.data.remote.dto.LoginResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Holds the [TokenManager] and the HTTP client used for refresh token requests.
 */
class TokenHolder(val tokenManager: TokenManager) {

    /**
     * HTTP client for the refresh token request, created on first use. It has no authenticator,
     * so a refused refresh never re-enters the refresh.
     */
    val httpClient: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    /** Refreshes the session; the new access token, or null if the refresh failed. */
    suspend fun refreshToken(): String? = refreshAccessToken().getOrNull()?.accessToken

    /**
     * Sends the stored refresh token to base URL + "api/v1/login" and saves the tokens of the
     * reply. A refused refresh (400, 401, or an invalid_grant/invalid_token error) clears the
     * session and announces its expiry; a 403 only announces the expired licence and keeps the
     * tokens. Every other failure (a network error, another status) is logged and keeps the tokens.
     */
    suspend fun refreshAccessToken(): Result<LoginResponse> = withContext(Dispatchers.IO) {
        try {
            val refreshToken = tokenManager.encryptedPrefs.getString("refresh_token", null)
            if (refreshToken.isNullOrEmpty()) {
                AppLogger.tree.info("No refresh token available, cannot refresh")
                return@withContext Result.failure(IllegalStateException("No refresh token"))
            }
            val refreshUrl = NetworkConfig.baseUrl.toHttpUrl().resolve("api/v1/login")
                ?: return@withContext Result.failure(IllegalStateException("Failed to resolve refresh URL from base URL"))
            val formBody = FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken)
                .add("client_type", "android")
                .add("client_id", "YOUR_CLIENT_ID")
                .build()
            val request = Request.Builder().url(refreshUrl).post(formBody).build()
            AppLogger.info("Sending refresh token request...")
            httpClient.value.newCall(request).execute().use { response ->
                val statusCode = response.code
                val responseBody = response.body.string()
                AppLogger.info("Refresh token response code: $statusCode")
                if (!response.isSuccessful) {
                    AppLogger.warn("Token refresh failed: $statusCode - $responseBody")
                    if (statusCode == 403) {
                        // 403 INVALID_LICENSE: navigate to license verification
                        AppLogger.tree.info("notifyLicenseExpired called - license expired, navigating to license verification screen")
                        tokenManager._licenseExpiredEvents.tryEmit(Unit)
                    } else if (statusCode == 401 || statusCode == 400) {
                        // 400/401: Session information is removed and navigate to onboarding screen
                        tokenManager.clearSession()
                        tokenManager.notifySessionExpired()
                    }
                    return@withContext Result.failure(IllegalStateException("Token refresh failed: $statusCode"))
                }
                if (responseBody.isEmpty()) {
                    return@withContext Result.failure(IllegalStateException("Empty response body from refresh endpoint"))
                }
                val json = JSONObject(responseBody)
                val error: String? = if (json.isNull("error")) null else json.optString("error", null)
                if (!error.isNullOrEmpty()) {
                    AppLogger.warn("Token refresh error in response body: $error - ${json.optString("error_description", "")}")
                    // invalid_grant and invalid_token mean the refresh token is no longer valid
                    if (error.equals("invalid_grant", ignoreCase = true) || error.equals("invalid_token", ignoreCase = true)) {
                        tokenManager.clearSession()
                        tokenManager.notifySessionExpired()
                    }
                    return@withContext Result.failure(IllegalStateException(error))
                }
                val accessToken: String? = if (json.isNull("access_token")) null else json.optString("access_token", null)
                val rotatedRefreshToken: String? = if (json.isNull("refresh_token")) null else json.optString("refresh_token", null)
                if (accessToken.isNullOrEmpty()) {
                    return@withContext Result.failure(IllegalStateException("No access token in refresh response"))
                }
                // The server may omit a new refresh token; the old one is then stored again.
                tokenManager.saveTokens(accessToken, rotatedRefreshToken ?: refreshToken)
                AppLogger.info("Token refresh successful, new access token saved")
                Result.success(
                    LoginResponse(accessToken, rotatedRefreshToken ?: refreshToken, null, null, null, null, null, null, null),
                )
            }
        } catch (e: Exception) {
            AppLogger.tree.error(e, "Error during token refresh: ${e.message}")
            Result.failure(e)
        }
    }

    companion object
}
