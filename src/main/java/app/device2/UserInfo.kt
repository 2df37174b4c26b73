/*
 * Holds a user's profile: id, email, first and last name are required, and every other field may
 * be null.
 */
package app.device2

data class UserInfo(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val saUserId: String?,
    val role: String?,
    val profilePicUrl: String?,
    val orgId: String?,
    val middleName: String?,
    val nickName: String?,
    val accountType: String?
)
