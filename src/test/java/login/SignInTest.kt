/*
 * Runs sign-in end to end against a local BackendServer. setUp starts the server, points
 * NetworkConfig.baseUrl at it and seeds a user. It then builds the auth repository and its token,
 * session, HTTP, socket and push collaborators by hand from the DI modules. Each test builds a
 * LoginViewModel, starts the authorization flow and waits for the web view. It then fetches the
 * authorization page itself and hands the redirect to an AuthWebViewClient, as the WebView would.
 * Results are read from uiStateFlow, the backend's request log and the token prefs.
 */
package login

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.webkit.WebResourceRequest
import androidx.compose.runtime.mutableStateOf
import app.auth.TokenHolder
import app.auth2.AuthNetworkErrorAction
import app.auth2.AuthWebViewClient
import app.device2.NetworkConfig
import app.device2.Success
import app.language.LanguageController
import auth.repository.AuthRepository
import auth.repository.impl.AuthRepositoryImpl
import auth2.AuthDependencies
import auth2.AuthRepositoryHolder
import backend.BackendServer
import backend.addClass
import backend.isConnected
import di.AppModule
import di.LandingModule
import di.PushModule
import di.SettingsModule
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import navigation.Router
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import testing.AppTestRunner
import testing.waitUntil
import user.GetCurrentUserUseCase

/** Sign-in through the page's redirect, its failures, the restored session and sign-out. */
@RunWith(AppTestRunner::class)
class SignInTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and closed in tearDown.
     */
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var user: BackendServer.User
    private lateinit var auth: AuthRepository
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        // Installed before AppModule builds any token manager below.
        FakeAndroidKeyStore.install()
        // The address must be in NetworkConfig before retrofit is built further down; the
        // environment test later reads it back as the PROD address.
        NetworkConfig.baseUrl = backend.start()
        user = backend.addUser("alice", password = "secret")
        // The device name the first test expects the backend to receive for this user after
        // sign-in.
        Settings.Global.putString(app.contentResolver, "default_device_name", "Tablet-1")
        // Every test starts on a validated network; the offline test changes this.
        online(true)
        val tokens = AppModule.tokenManager(app)
        val session = AppModule.userSessionRepository(app, tokens)
        val currentUser = GetCurrentUserUseCase(AppModule.userHolder(session))
        // Interceptor and refresh authenticator share one token manager, so calls through retrofit
        // send the stored access token and refresh it.
        val client = AppModule.okHttpClient(AppModule.authInterceptor(tokens), AppModule.tokenRefreshAuthenticator(tokens, Provider { TokenHolder(tokens) }))
        retrofit = AppModule.retrofit(client, AppModule.gson())
        val socket = AppModule.classSocketController(
            AppModule.webSocketClient(app, AppModule.webSocketMessageParser(), AppModule.eventRouter(), currentUser, AppModule.tokenHolder(tokens)),
            tokens,
        )
        // The initializer handed to the repository is what the first test waits on after sign-in:
        // the device name reaching the backend and the class socket connecting.
        val initializer = PushModule.appInitializer(PushModule.smpContract(PushModule.deviceNotificationApi(retrofit), currentUser), socket)
        auth = AuthRepositoryImpl(app, AppModule.authApi(retrofit), tokens, session, initializer, AppModule.gson())
    }

    @After
    fun tearDown() {
        // JUnit runs this even after a failed test, so stored user data is cleared before the next
        // test starts.
        runBlocking { auth.clearUserData() }
        backend.close()
    }

    /**
     * Sets the active network's capabilities on Robolectric's shadow: INTERNET always, and
     * VALIDATED only when asked for.
     */
    private fun online(validated: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The two AuthRepositoryHolder arguments wrap the same repository that setUp built.
     */
    private fun viewModel() = LoginViewModel(AuthDependencies(app, auth), Router(auth), AuthRepositoryHolder(auth), AuthRepositoryHolder(auth))

    /** The student signs in on the page; the page redirects, and the app's WebView client sees it. */
    private fun signInOnThePage(vm: LoginViewModel, password: String = "secret") {
        // The credentials go on the authorization URL as query parameters, so the page signs in
        // without a form.
        val page = Uri.parse(vm.uiStateFlow.value.authorizationUrl).buildUpon()
            .appendQueryParameter("user", "alice").appendQueryParameter("password", password).build()
        // Redirects are turned off so the Location header, the redirect a WebView would follow,
        // can be read; the !! fails the test when it is missing, even for a wrong password.
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.toString()).build()).execute().use { it.header("Location")!! }
        // The client must claim the redirect (return true) for the view model's callbacks to
        // handle it.
        assertTrue(webViewClient(vm).shouldOverrideUrlLoading(null, redirect(location)))
    }

    /** The page's client as LoginScreen builds it; a failed page shows the dialog through AuthNetworkErrorAction. */
    private fun webViewClient(vm: LoginViewModel) =
        AuthWebViewClient(vm::onAuthCodeReceived, vm::onAuthError, mutableStateOf(false), MainScope(), { AuthNetworkErrorAction(vm, 0).invoke() }, app)

    /**
     * A GET redirect request; mainFrame = false marks a subresource such as an image.
     */
    private fun redirect(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun signInWithThePagesCodeKeepsTheSessionConnectsAndSignOutEndsIt() {
        val vm = viewModel()
        vm.startAuthorizationFlow()
        waitUntil { vm.uiStateFlow.value.showWebView }
        signInOnThePage(vm)
        waitUntil { vm.uiStateFlow.value.isLoggedIn }

        // A second token manager over the same app reads the same prefs, so it sees the token the
        // repository stored.
        val tokens = AppModule.tokenManager(app)
        assertTrue(backend.userOfToken(tokens.prefs.getString("access_token", null)) == user)
        assertEquals(user.id, runBlocking { GetCurrentUserUseCase(AppModule.userHolder(AppModule.userSessionRepository(app, tokens)))()?.id })
        // Both happen after sign-in without a direct call from the test, so they are polled.
        waitUntil { backend.deviceNames[user.id] == "Tablet-1" && backend.isConnected(user.id) }
        // With a stored session, restoreSession returns a Success.
        assertTrue(runBlocking { auth.restoreSession() } is app.device2.Success)

        runBlocking { auth.logout() }
        assertTrue(backend.requestLog.contains("POST /api/v1/logout"))
        assertNull(tokens.prefs.getString("access_token", null))
        // After logout the restore still returns Success, but with value false.
        assertFalse(runBlocking { (auth.restoreSession() as app.device2.Success).value })
    }

    @Test
    fun offlineShowsTheDialogWithoutARequestAndRetryOpensThePage() {
        // On an unvalidated network the flow must show the dialog without asking the server for
        // the page URL.
        online(validated = false)
        val vm = viewModel()
        vm.startAuthorizationFlow()
        waitUntil { vm.uiStateFlow.value.showNetworkErrorDialog }
        assertFalse(backend.requestLog.contains("GET /api/v1/auth/url"))

        online(validated = true)
        // The same action the dialog runs, invoked after the network is validated; the page must
        // open and the dialog close.
        AuthNetworkErrorAction(vm, 1).invoke()
        waitUntil { vm.uiStateFlow.value.showWebView }
        assertFalse(vm.uiStateFlow.value.showNetworkErrorDialog)

        // A failed image on the page leaves the page up; a failed page shows the dialog again.
        val client = webViewClient(vm)
        // A failed request outside the main frame must leave the dialog closed.
        client.onReceivedError(null, redirect("https://login.example/logo.png", mainFrame = false), null)
        assertFalse(vm.uiStateFlow.value.showNetworkErrorDialog)
        // A main-frame failure on the authorization URL itself reopens the dialog.
        client.onReceivedError(null, redirect(vm.uiStateFlow.value.authorizationUrl!!), null)
        assertTrue(vm.uiStateFlow.value.showNetworkErrorDialog)
    }

    @Test
    fun refusedSignInShowsItsReasonAndARefusedLicenceOpensTheLicencePage() {
        val vm = viewModel()
        vm.startAuthorizationFlow()
        waitUntil { vm.uiStateFlow.value.showWebView }
        signInOnThePage(vm, password = "wrong")
        // A refused sign-in stays on the screen with the refusal text in errorMessage.
        assertEquals("Sign-in refused", vm.uiStateFlow.value.errorMessage)

        // With the licence rejected, correct credentials lead to the licence page flag instead of
        // a logged-in state.
        backend.licenceValid = false
        vm.startAuthorizationFlow()
        waitUntil { vm.uiStateFlow.value.showWebView }
        signInOnThePage(vm)
        waitUntil { vm.uiStateFlow.value.navigateToLicenseVerification }
        assertFalse(vm.uiStateFlow.value.isLoggedIn)
    }

    @Test
    fun afterTheEnvironmentSwitchSignInTheSessionAndTheClassListAreTheChosenBackends() {
        // PROD is the stand-in the client was built on at start-up; DEV is a second one.
        val dev = BackendServer()
        // The server from setUp becomes PROD; a second server becomes DEV, with the same user name
        // plus a Math class.
        NetworkConfig.prodBaseUrl = NetworkConfig.baseUrl
        NetworkConfig.devBaseUrl = dev.start()
        val devUser = dev.addUser("alice", password = "secret")
        dev.addClass("Math", students = listOf(devUser.id))
        try {
            val currentUser = GetCurrentUserUseCase(AppModule.userHolder(AppModule.userSessionRepository(app, AppModule.tokenManager(app))))
            var signedOut = false
            // switchEnvironment signs the current user out and reports it through the callback;
            // the new sign-in must wait for that.
            LanguageController(app, currentUser, SettingsModule.authContract(AuthRepositoryHolder(auth))).switchEnvironment { signedOut = true }
            waitUntil("the sign-out") { signedOut }

            val vm = viewModel()
            vm.startAuthorizationFlow()
            waitUntil { vm.uiStateFlow.value.showWebView }
            signInOnThePage(vm)
            waitUntil { vm.uiStateFlow.value.isLoggedIn }
            // The socket, like the token checked next, must end up on DEV, not on the first
            // server.
            waitUntil("the socket on DEV") { dev.isConnected(devUser.id) }
            assertEquals(devUser, dev.userOfToken(AppModule.tokenManager(app).prefs.getString("access_token", null)))
            // This retrofit was built while baseUrl pointed at the first server; the assertion
            // needs its requests to reach DEV, the only server with a Math class.
            val classes = runBlocking { LandingModule.landingRepository(LandingModule.landingApi(retrofit)).fetchClassList() }
            assertEquals(listOf("Math"), (classes as Success).value.content.map { it.name })
            runBlocking { auth.logout() }
        } finally {
            // DEV is closed here even if an assertion fails; the first server is closed in
            // tearDown.
            dev.close()
        }
    }
}
