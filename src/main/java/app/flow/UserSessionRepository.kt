/*
 * Keeps the signed-in user's profile in the shared userDataStore and decides whether a session
 * counts as logged in. saveUserInfo writes all profile keys and the is_logged_in flag in one edit.
 * The userInfo flow reads them back, and clearUserData erases the whole store. Being logged in
 * also needs an access token in TokenManager's encrypted preferences, so clearing the store alone
 * is enough to end the session. The companion keys are shared with other code that writes the same
 * fields.
 */
package app.flow

import android.content.Context
import app.auth.TokenManager
import app.device2.UserInfo
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class UserSessionRepository(
    context: Context,
    private val tokenManager: TokenManager
) {
    /**
     * The DataStore comes from a Context extension, so every repository reads and writes the same
     * user_preferences file.
     */
    val dataStore = context.userDataStore
    companion object {
        val userIdKey         = stringPreferencesKey("user_id")
        val userEmailKey      = stringPreferencesKey("user_email")
        val userFirstNameKey  = stringPreferencesKey("user_first_name")
        val userMiddleNameKey  = stringPreferencesKey("user_middle_name")
        val userLastNameKey   = stringPreferencesKey("user_last_name")
        val userNickNameKey   = stringPreferencesKey("user_nick_name")
        val userAccountTypeKey     = stringPreferencesKey("user_account_type")
        val userSaUserIdKey     = stringPreferencesKey("user_sa_user_id")
        val userRoleKey     = stringPreferencesKey("user_role")
        val userProfilePicUrlKey  = stringPreferencesKey("user_profile_pic_url")
        val userOrgIdKey  = stringPreferencesKey("user_org_id")
    }

    suspend fun isUserLoggedIn(): Boolean {
        // Reads one snapshot of the store. A missing flag counts as false.
        val flag = dataStore.data.map { it[booleanPreferencesKey("is_logged_in")] ?: false }.first()
        // The token counts as present only when it is stored and non-empty.
        val tokenPresent = tokenManager.encryptedPrefs
            .getString("access_token", null)
            .isNullOrEmpty()
            .not()
        return flag && tokenPresent }

    /**
     * The stored user, or null when neither a user id nor an e-mail is stored. Every other absent
     * field reads as "".
     */
    @Suppress("UNCHECKED_CAST")
    val userInfo: Flow<UserInfo?> = NoticeMappingFlow(dataStore.data, 0) as Flow<UserInfo?>

    /** Stores the signed-in user and marks the session as logged in, in one edit. */
    suspend fun saveUserInfo(userInfo: UserInfo) {
        // Optional fields that are null are stored as empty strings, so each of these keys exists
        // after a save.
        dataStore.edit { prefs ->
            prefs[userIdKey] = userInfo.id
            prefs[userEmailKey] = userInfo.email
            prefs[userFirstNameKey] = userInfo.firstName
            prefs[userMiddleNameKey] = userInfo.middleName ?: ""
            prefs[userLastNameKey] = userInfo.lastName
            prefs[userNickNameKey] = userInfo.nickName ?: ""
            prefs[userAccountTypeKey] = userInfo.accountType ?: ""
            prefs[userSaUserIdKey] = userInfo.saUserId ?: ""
            prefs[userRoleKey] = userInfo.role ?: ""
            prefs[userProfilePicUrlKey] = userInfo.profilePicUrl ?: ""
            prefs[userOrgIdKey] = userInfo.orgId ?: ""
            prefs[booleanPreferencesKey("is_logged_in")] = true
        }
    }

    /** Forgets the user and the logged-in flag. */
    suspend fun clearUserData() {
        // Empties the whole user_preferences file, so any other keys kept in it are removed as
        // well. The access token in the encrypted preferences is not touched.
        dataStore.edit { it.clear() }
    }
}
