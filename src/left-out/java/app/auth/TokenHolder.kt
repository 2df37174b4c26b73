package app.auth

import factories.LazyInitializer
import http.WebClient
import runtime.Lazies

/**
 * Holds the [TokenManager] and the HTTP client used for refresh token requests.
 */
class TokenHolder(val tokenManager: TokenManager) {

    /**
     * HTTP client for the refresh token request, created on first use.
     */
    val httpClient: Lazy<WebClient> = Lazies.create(LazyInitializer(21))

    companion object
}
