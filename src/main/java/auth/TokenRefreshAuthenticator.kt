package auth

import app.auth.TokenManager
import logging.AppLogger.logDebug
import logging.AppLogger.logWarn as logWarning
import app.auth.TokenHolder as TokenRefreshProvider
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * OkHttp Authenticator for 401-triggered token refresh.
 *
 * This handles the standard OkHttp authenticator pattern:
 * 1. When a 401 is received, OkHttp calls this authenticator
 * 2. We check if we have a refresh token
 * 3. If yes, attempt to refresh using runBlocking to bridge to suspend
 * 4. If refresh succeeds, return a request with the new access token
 * 5. If refresh fails, clear the session and navigate to onboarding
 */
class TokenRefreshAuthenticator(
    private val tokenManager: TokenManager,
    private val tokenRefreshProviderLazy: Lazy<TokenRefreshProvider>,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        logDebug("authenticate() called for 401 response: ${response.request.url}")

        val authHeader = response.request.headers["Authorization"]
        val endpoint = response.request.url.encodedPath

        // Skip auth-related endpoints to prevent infinite recursion
        val isAuthEndpoint = endpoint.contains("login") ||
            endpoint.contains("auth/url") ||
            endpoint.contains("refresh")

        // Returning null makes OkHttp hand the 401 back to the caller; retrying a failed auth
        // request would re-enter this authenticator.
        if (isAuthEndpoint) {
            logWarning("Refresh/login request failed with 401, not retrying to avoid loop")
            return null
        }

        // Extract expired token from the original request
        val expiredToken = authHeader?.removePrefix("Bearer ")

        // Check if we have a refresh token
        val refreshToken = tokenManager.prefs.getString("refresh_token", null)
        // The session is cleared and expiry announced before giving up, so callers see a
        // signed-out state rather than a bare 401.
        if (refreshToken.isNullOrEmpty()) {
            logWarning("No valid refresh token available, clearing session and navigating to onboarding")
            tokenManager.clearSession()
            tokenManager.notifySessionExpired()
            return null
        }

        // Check again that a refresh token is present in prefs (backup check)
        val hasRefreshToken = tokenManager.prefs.getString("refresh_token", null)?.isNotEmpty() == true
        if (!hasRefreshToken) {
            logWarning("No valid refresh token available, clearing session and navigating to onboarding")
            tokenManager.clearSession()
            tokenManager.notifySessionExpired()
            return null
        }

        logDebug("Refresh token available, attempting refresh...")

        // Use synchronized to prevent multiple concurrent refresh requests
        synchronized(this) {
            // Double-check - maybe another request already refreshed the token
            val currentToken = tokenManager.prefs.getString("access_token", null)
            // If the stored token differs from the one this request sent, another thread refreshed
            // while this one waited for the lock, so retry with it. A request sent with no
            // Authorization header gives a null expiredToken, so any stored token counts as new.
            if (currentToken != null && currentToken != expiredToken) {
                logDebug("Token was already refreshed, retrying with new token")
                val newRequest = response.request.newBuilder()
                    .header("Authorization", "Bearer $currentToken")
                    .build()
                return newRequest
            }

            logDebug("Attempting to refresh access token after 401")
            try {
                // runBlocking holds this OkHttp thread and the lock until the refresh ends; other
                // 401s wait on the lock and then take the branch above.
                val newAccessToken = runBlocking {
                    refreshToken()
                }

                if (newAccessToken != null) {
                    logDebug("Token refresh successful, retrying original request")
                    val newRequest = response.request.newBuilder()
                        .header("Authorization", "Bearer $newAccessToken")
                        .build()
                    return newRequest
                } else {
                    logDebug("Token refresh returned null, session likely expired")
                }
            } catch (e: Exception) {
                // An exception leaves the stored tokens in place; only the failure paths in
                // refreshToken clear the session.
                AppLogger.e(e, "Token refresh error: ${e.message}")
            }

            // null means no retry; OkHttp returns the 401 response.
            return null
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun refreshToken(): String? {
        // The provider is created on first refresh, not when this authenticator is built.
        val provider = tokenRefreshProviderLazy.value

        val refreshResult = provider.refreshAccessToken()
        // The provider has already cleared the session and announced it if the refresh was
        // refused; a licence refusal or a network error keeps the tokens.
        if (refreshResult.isFailure) {
            logWarning("Token refresh failed, not retrying")
            return null
        }

        // A response without a refresh token keeps the stored one; accessToken is non-empty past
        // the check below.
        val response = refreshResult.getOrNull()
        val newAccessToken = response?.accessToken
        if (response == null || newAccessToken.isNullOrEmpty()) {
            logWarning("Refresh response did not contain an access token, clearing session")
            tokenManager.clearSession()
            tokenManager.notifySessionExpired()
            return null
        }

        // Save new tokens
        tokenManager.persistTokens(
            accessToken = response.accessToken ?: "",
            refreshToken = response.refreshToken ?: tokenManager.prefs.getString("refresh_token", null) ?: "",
            expiresIn = response.expiresIn,
        )

        // Tokens are persisted before returning, so threads waiting on the lock see the new access
        // token.
        logDebug("Token refreshed successfully after 401")
        return newAccessToken
    }

    companion object
}
