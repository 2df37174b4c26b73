package navigation

import auth.repository.AuthRepository
import javax.inject.Inject

/** Hands the auth repository to the sign-in with the page's code. */
class Router @Inject constructor(val authRepository: AuthRepository)
