package auth2

import android.content.Context
import auth.repository.AuthRepository
import javax.inject.Inject

/** What the sign-in flow needs besides its use cases: the context and the auth repository. */
class AuthDependencies @Inject constructor(val context: Context, val authRepository: AuthRepository)
