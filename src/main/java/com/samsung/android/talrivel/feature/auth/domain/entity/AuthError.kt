/*
 * Models authentication failures as a closed set of error objects. Each object carries a fixed
 * string code and a readable message, while Unknown carries whatever code and description it is
 * given. The companion functions turn either a server error code string or an HTTP status number
 * into one of these objects. Callers can then match on the sealed type instead of on raw values.
 */
package com.samsung.android.talrivel.feature.auth.domain.entity

/**
 * Comprehensive authentication error types
 */
sealed class AuthError(val code: String, val message: String) {

    /**
     * Token exchange errors
     */
    data object MissingParameter : AuthError(
        code = "MISSING_PARAMETER",
        message = "Required parameter is missing"
    )

    data object InvalidGrant : AuthError(
        code = "INVALID_GRANT",
        message = "The authorization code has expired or is invalid"
    )

    data object InvalidLicense : AuthError(
        code = "INVALID_LICENSE",
        message = "License is invalid or expired. Not enough seat."
    )

    /**
     * Session errors
     */
    data object Unauthorized : AuthError(
        code = "UNAUTHORIZED",
        message = "Access token is invalid or expired"
    )

    /**
     * Server errors
     */
    data object InternalError : AuthError(
        code = "INTERNAL_ERROR",
        message = "Server error during authentication"
    )

    /**
     * Network errors
     */
    data object NoNetworkConnection : AuthError(
        code = "NO_NETWORK_CONNECTION",
        message = "No internet connection"
    )

    /**
     * State validation error
     */
    data object InvalidState : AuthError(
        code = "INVALID_STATE",
        message = "State parameter mismatch. Possible security issue."
    )

    /**
     * Generic/unknown error
     */
    data class Unknown(val errorCode: String, val errorDescription: String) : AuthError(
        code = errorCode,
        message = errorDescription
    )

    companion object {
        /**
         * Convert error response code to AuthError
         */
        fun fromCode(errorCode: String, errorDescription: String? = null): AuthError {
            // Each branch compares against that object's own code property, so editing a code
            // string also changes which input maps to it. Any other string becomes Unknown with
            // that same code, and a null description becomes "Unknown error".
            return when (errorCode) {
                MissingParameter.code -> MissingParameter
                InvalidGrant.code -> InvalidGrant
                InvalidLicense.code -> InvalidLicense
                Unauthorized.code -> Unauthorized
                InternalError.code -> InternalError
                InvalidState.code -> InvalidState
                else -> Unknown(
                    errorCode = errorCode,
                    errorDescription = errorDescription ?: "Unknown error"
                )
            }
        }

        /**
         * Convert HTTP response code to AuthError
         */
        fun fromHttpCode(httpCode: Int, message: String? = null): AuthError {
            // Only four statuses map to fixed errors, and 403 is treated as a license failure. For
            // example, 404 with no message gives Unknown("404", "HTTP 404 error").
            return when (httpCode) {
                401 -> Unauthorized
                403 -> InvalidLicense
                400 -> MissingParameter
                500 -> InternalError
                else -> Unknown(
                    errorCode = httpCode.toString(),
                    errorDescription = message ?: "HTTP $httpCode error"
                )
            }
        }
    }
}
