package app.auth.model

import com.samsung.android.talrivel.feature.auth.domain.entity.AuthError

/** An auth failure that carries its [AuthError]. */
class AuthException(val error: AuthError) : Exception(error.message) {
    val authError: AuthError get() = error
}
