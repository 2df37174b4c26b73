package app.auth

/**
 * Whether the session still has an access token. The screens that show over everything else
 * check it when they open; the token itself is refreshed by the calls that find it expired.
 */
suspend fun TokenManager.tokenValid(checkLocalOnly: Boolean): Boolean =
    !encryptedPrefs.getString("access_token", null).isNullOrEmpty()
