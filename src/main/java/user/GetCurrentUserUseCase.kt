/*
 * All three calls read the first value of the stored user flow and return it, suspending until
 * that flow emits once.
 */
package user

import app.device2.UserInfo
import app.user.UserHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** The signed-in user as stored, or null when nobody is signed in. */
class GetCurrentUserUseCase @Inject constructor(private val userHolder: UserHolder) {
    suspend operator fun invoke(): UserInfo? = userHolder.userManager.userInfo.first()

    suspend fun execute(): UserInfo? = invoke()

    suspend fun getCurrentUserId(): UserInfo? = invoke()
}
