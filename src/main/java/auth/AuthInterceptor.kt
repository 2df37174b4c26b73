package auth

import app.auth.TokenManager
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Injects the stored access token as a bearer token on every outgoing request
 * except the auth endpoints that must not carry a bearer token. If no access
 * token is stored, the request proceeds without an auth header.
 *
 * Token refresh is handled by [TokenRefreshAuthenticator] (called only on 401).
 */
class AuthInterceptor(
    private val tokenManager: TokenManager,
) : Interceptor {

    /**
     * Each call reads the token again, so a token saved by the refresh path is used on the next
     * request without rebuilding this interceptor.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.encodedPath

        // Never inject a token into the unauthenticated auth endpoints.
        val isAuthExempt = path.contains("login") ||
            path.contains("auth/url") ||
            path.contains("refresh")

        // Exempt requests go out unchanged; the substrings must match those in
        // TokenRefreshAuthenticator.
        if (isAuthExempt) {
            return chain.proceed(request)
        }

        val token = tokenManager.prefs.getString("access_token", null)
        if (token.isNullOrEmpty()) {
            AppLogger.w("No access token available for authenticated endpoint: $path")
            return chain.proceed(request)
        }

        // header() replaces any Authorization value already present instead of adding a second
        // one.
        val authenticatedRequest = request.newBuilder()
            .header("Authorization", "Bearer $token")
            .build()

        return chain.proceed(authenticatedRequest)
    }

    companion object
}
