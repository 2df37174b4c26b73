package auth2

import auth.repository.AuthRepository
import javax.inject.Inject

/** Hands the auth repository to the session restore and the sign-out. */
class AuthRepositoryHolder @Inject constructor(val authRepository: AuthRepository)
