package com.samsung.android.talrivel.feature.screenshare.domain.entity

/**
 * Validation result for screen share session
 */
sealed class ValidationResult {
    /**
     * Single shared instance; test it with `is` or identity.
     */
    object Success : ValidationResult()
    data class Error(val message: String) : ValidationResult()
}
