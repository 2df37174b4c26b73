/*
 * Holds the user session repository, exposed read-only as userManager.
 */
package app.user

import app.flow.UserSessionRepository

class UserHolder(
    val userManager: UserSessionRepository,
)
