/*
 * The request's outcome comes back as a Result with no payload.
 */
package usecase

import app.device2.Result

/** Asks the class socket for a student's state in a class. */
interface GetUserStateUseCase {
    fun getUserState(classId: String, userId: String): Result<Unit>
}
