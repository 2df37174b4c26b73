/*
 * Checks the token store and the HTTP refresh path against a local BackendServer. The client is
 * wired from AppModule's provider functions, as the app's graph would wire it. Each test starts
 * with the fake keystore installed, the shared base URL pointing at a new server, one TokenManager
 * and one user. signIn stores tokens the server really issued. authApi builds a new client for
 * each call, so every request in a test reads the same stored tokens.
 */
package auth

import app.auth.TokenHolder
import app.auth.TokenManager
import app.auth.remote.AuthApi
import app.device2.NetworkConfig
import backend.BackendServer
import com.samsung.android.talrivel.feature.auth.data.remote.dto.DeviceInformationRequestDto
import di.AppModule
import java.io.File
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class SessionTokensTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var tokens: TokenManager
    private lateinit var user: BackendServer.User

    @Before
    fun setUp() {
        // The fake keystore must be in place before the TokenManager is built, because the manager
        // writes its values encrypted, as the first test shows.
        FakeAndroidKeyStore.install()
        // The new server's URL replaces the shared base URL before authApi builds any Retrofit
        // instance.
        NetworkConfig.baseUrl = backend.start()
        tokens = AppModule.tokenManager(app)
        user = backend.addUser("alice")
    }

    @After
    fun tearDown() = backend.close()

    private fun signIn() {
        val (access, refresh) = backend.issueTokensFor(user)
        tokens.saveTokens(access, refresh)
    }

    /**
     * The authenticator gets a Provider that wraps the same manager in a new TokenHolder each time
     * it is asked, so interceptor and authenticator share one token store.
     */
    private fun authApi(): AuthApi {
        val client = AppModule.okHttpClient(
            AppModule.authInterceptor(tokens),
            AppModule.tokenRefreshAuthenticator(tokens, Provider { TokenHolder(tokens) }),
        )
        return AppModule.authApi(AppModule.retrofit(client, AppModule.gson()))
    }

    @Test
    fun tokensAreStoredEncryptedAndClearedWithTheSession() {
        tokens.saveTokens("access-1", "refresh-1")
        // A second manager on the same context reads the value back, so decryption does not depend
        // on the instance that wrote it.
        assertEquals("access-1", TokenManager(app).prefs.getString("access_token", null))
        val file = File(app.filesDir.parentFile, "shared_prefs/auth_tokens.xml").readText()
        // The raw prefs file holds neither the value nor the key name, so key names are encrypted
        // as well as values.
        assertFalse(file.contains("access-1") || file.contains("access_token"))
        tokens.clearSession()
        assertNull(tokens.prefs.getString("refresh_token", null))
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        signIn()
        val oldRefresh = tokens.prefs.getString("refresh_token", null)
        backend.expireAccessTokens(user.id)

        val response = authApi().sendDeviceInformation(user.id, DeviceInformationRequestDto("Tablet-1"))

        assertTrue(response.isSuccessful)
        assertEquals("Tablet-1", backend.deviceNames[user.id])
        // The log proves a single refresh: the first device call fails, the login endpoint issues
        // new tokens, and the device call is sent once more.
        assertEquals(listOf("POST /api/v1/users/${user.id}/device", "POST /api/v1/login", "POST /api/v1/users/${user.id}/device"), backend.requestLog)
        assertTrue(tokens.prefs.getString("refresh_token", null) != oldRefresh)

        // A server that keeps refresh tokens answers them, and the error, as JSON null.
        backend.rotateRefreshTokens = false
        backend.expireAccessTokens(user.id)
        val keptRefresh = tokens.prefs.getString("refresh_token", null)
        assertTrue(authApi().sendDeviceInformation(user.id, DeviceInformationRequestDto("Tablet-2")).isSuccessful)
        // The stored refresh token survives a response whose refresh token is null.
        assertEquals(keptRefresh, tokens.prefs.getString("refresh_token", null))
    }

    @Test
    fun refusedRefreshEndsTheSessionButARefusedLicenceKeepsIt() = runBlocking {
        signIn()
        backend.expireAccessTokens(user.id)
        backend.licenceValid = false
        // A refusal from the licence check reaches the caller as 401, but the stored tokens stay.
        assertEquals(401, authApi().sendDeviceInformation(user.id, DeviceInformationRequestDto("x")).code())
        assertTrue(tokens.prefs.contains("access_token"))

        backend.licenceValid = true
        backend.revokeRefreshTokens(user.id)
        assertEquals(401, authApi().sendDeviceInformation(user.id, DeviceInformationRequestDto("x")).code())
        // A revoked refresh token ends the session, so the access token is removed as well.
        assertFalse(tokens.prefs.contains("access_token"))
    }
}
