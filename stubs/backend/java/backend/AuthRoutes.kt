package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import mockwebserver3.MockResponse
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Backend stand-in: sign-in. The authorization URL leads to a sign-in page that redirects with a
 * one-time code and the state; the code is exchanged at api/v1/login (form, grant_type
 * sa_auth_code) for an access token that expires and a refresh token that rotates
 * (grant_type refresh_token). Also sign-out and the device name of a user.
 */
object AuthRoutes : (BackendServer) -> Unit {
    private class PendingCode(val userId: String, val state: String)

    override fun invoke(server: BackendServer) = with(server) {
        val states = ConcurrentHashMap.newKeySet<String>()
        val codes = ConcurrentHashMap<String, PendingCode>()

        route("GET", "api/v1/auth/url", authenticated = false) {
            val state = UUID.randomUUID().toString()
            states += state
            ok(mapOf("authorizationUrl" to "${baseUrl}oauth/authorize?state=$state&redirect_uri=${baseUrl}oauth/callback"))
        }

        // The sign-in page: a form without credentials, a redirect with a code (or an error) with them.
        val signIn = { call: BackendServer.Call ->
            val params = call.form + listOfNotNull("user", "password", "state", "redirect_uri").mapNotNull { k -> call.query(k)?.let { k to it } }
            val state = params["state"] ?: ""
            val redirect = (params["redirect_uri"] ?: "${baseUrl}oauth/callback").toHttpUrl().newBuilder()
            val user = users[params["user"] ?: ""]
            when {
                params["user"] == null -> MockResponse.Builder().code(200).body(
                    "<html><body><form method=\"post\"><input name=\"user\"/><input name=\"password\" type=\"password\"/>" +
                        "<input type=\"hidden\" name=\"state\" value=\"$state\"/><button>Sign in</button></form></body></html>",
                ).build()
                user == null || user.password != (params["password"] ?: user.password) || state !in states ->
                    redirect(redirect.addQueryParameter("error", "access_denied").addQueryParameter("error_description", "Sign-in refused").build().toString())
                else -> {
                    val code = "code-" + UUID.randomUUID()
                    codes[code] = PendingCode(user.id, state)
                    redirect(redirect.addQueryParameter("code", code).addQueryParameter("state", state).build().toString())
                }
            }
        }
        route("GET", "oauth/authorize", authenticated = false, signIn)
        route("POST", "oauth/authorize", authenticated = false, signIn)

        route("POST", "api/v1/login", authenticated = false) { call ->
            val form = call.form
            when (form["grant_type"]) {
                "sa_auth_code" -> {
                    val code = form["sa_auth_code"]
                    val state = form["state"]
                    if (code.isNullOrEmpty() || state.isNullOrEmpty()) return@route error(400, "MISSING_PARAMETER", "Required parameter is missing")
                    val pending = codes.remove(code) ?: return@route error(400, "INVALID_GRANT", "The authorization code has expired or is invalid")
                    if (pending.state != state || !states.remove(state)) return@route error(400, "INVALID_STATE", "State parameter mismatch")
                    if (!licenceValid) return@route error(403, "INVALID_LICENSE", "License is invalid or expired. Not enough seat.")
                    val user = userById(pending.userId)!!
                    val (access, refresh) = issueTokens(user)
                    ok(
                        mapOf(
                            "access_token" to access, "refresh_token" to refresh, "token_type" to "Bearer",
                            "expires_in" to accessTokenLifetimeMillis / 1000, "refresh_token_expires_in" to 30 * 24 * 3600,
                            "user" to mapOf(
                                "id" to user.id, "email" to user.email, "firstName" to user.firstName, "lastName" to user.lastName,
                                "nickname" to user.firstName, "accountType" to "STUDENT", "role" to "STUDENT",
                                "saUserId" to "sa-" + user.id, "orgId" to "org-1", "username" to user.username,
                            ),
                        ),
                    )
                }
                "refresh_token" -> {
                    val userId = refreshTokens[form["refresh_token"] ?: ""] ?: return@route error(401, "invalid_grant", "Refresh token is invalid or revoked")
                    if (!licenceValid) return@route error(403, "INVALID_LICENSE", "License is invalid or expired. Not enough seat.")
                    if (!rotateRefreshTokens) return@route MockResponse.Builder().code(200)
                        .body("""{"access_token":"${issueTokens(userById(userId)!!).first}","refresh_token":null,"error":null}""").build()
                    refreshTokens.remove(form["refresh_token"])
                    val (access, refresh) = issueTokens(userById(userId)!!)
                    ok(mapOf("access_token" to access, "refresh_token" to refresh))
                }
                else -> error(400, "MISSING_PARAMETER", "Unknown grant_type")
            }
        }

        route("POST", "api/v1/logout") { call ->
            accessTokens.entries.removeIf { it.value.first == call.user!!.id }
            revokeRefreshTokens(call.user!!.id)
            ok()
        }

        route("POST", "api/v1/users/([^/]+)/device") { call ->
            deviceNames[call.match.groupValues[1]] = call.json.get("defaultDeviceName")?.asString ?: ""
            ok()
        }
    }

    private fun redirect(location: String) =
        MockResponse.Builder().code(302).addHeader("Location", location).build()
}
