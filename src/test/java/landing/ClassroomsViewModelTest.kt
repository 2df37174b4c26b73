/*
 * Exercises ClassroomsViewModel against an in-process BackendServer. It is wired from the same
 * AppModule and LandingModule factories the app uses: an authenticating HTTP client with token
 * refresh, the landing repository, the current-user use case and the web socket client. Each test
 * signs a backend user in by saving tokens issued for it. It then builds the view model inside a
 * ViewModelStore and waits on stateFlow for the list order, a refresh, a socket-driven update or
 * an error. Clearing the store ends the view model, and that is when the moved order is sent.
 */
package landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.auth.TokenHolder
import app.auth.TokenManager
import app.device2.NetworkConfig
import app.classroom.events.WebSocketClient
import app.device2.UserInfo
import app.landing.ActionDispatcher
import backend.BackendServer
import backend.addClass
import backend.isConnected
import backend.orderPreferences
import di.AppModule
import di.LandingModule
import javax.inject.Provider
import keystore.FakeAndroidKeyStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import landing.viewmodel.ClassroomsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import testing.waitUntil
import org.robolectric.RuntimeEnvironment
import user.GetCurrentUserUseCase

@RunWith(AppTestRunner::class)
class ClassroomsViewModelTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var tokens: TokenManager
    private lateinit var user: BackendServer.User
    private val store = ViewModelStore()
    private lateinit var socket: WebSocketClient

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // NetworkConfig.baseUrl is pointed at the started server before viewModel() builds any
        // client.
        NetworkConfig.baseUrl = backend.start()
        tokens = AppModule.tokenManager(app)
        user = backend.addUser("alice")
        // The saved pair is what the auth interceptor and the socket's token holder later read.
        val (access, refresh) = backend.issueTokensFor(user)
        tokens.saveTokens(access, refresh)
    }

    @After
    fun tearDown() {
        // Ends the held view model, as leaving its screen would.
        store.clear()
        socket.scope.cancel() // no reconnecting once the server is gone
        backend.close()
    }

    /** The view model as the app wires it, held in [store] as a screen holds it. */
    private fun viewModel(): ClassroomsViewModel {
        // Each get() builds a TokenHolder over the same TokenManager. It serves both the refresh
        // authenticator and the socket client.
        val holder = Provider { TokenHolder(tokens) }
        val client = AppModule.okHttpClient(AppModule.authInterceptor(tokens), AppModule.tokenRefreshAuthenticator(tokens, holder))
        val repository = LandingModule.landingRepository(LandingModule.landingApi(AppModule.retrofit(client, AppModule.gson())))
        val currentUser = GetCurrentUserUseCase(AppModule.userHolder(AppModule.userSessionRepository(app, tokens)))
        socket = AppModule.webSocketClient(app, AppModule.webSocketMessageParser(), AppModule.eventRouter(), currentUser, holder.get())
        val vm = ClassroomsViewModel(ActionDispatcher(repository), currentUser, repository, socket)
        // The factory hands back the instance already built. The provider therefore stores exactly
        // that object in store, and store.clear() ends it.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
        }
        return ViewModelProvider(store, factory)[ClassroomsViewModel::class.java]
    }

    /**
     * Class names in display order, taken from the current state.
     */
    private fun ClassroomsViewModel.names() = stateFlow.value.classrooms.map { it.name }

    /**
     * Each class lists the signed-in user as its only student, so it belongs to that user's list.
     * A class added without students does not.
     */
    private fun enrolledClasses(vararg names: String) = names.map { backend.addClass(it, students = listOf(user.id)) }

    @Test
    fun classesAreListedInTheOrderTheStudentSaved() {
        val (math, science, art) = enrolledClasses("Math", "Science", "Art")
        backend.addClass("Other school's class")
        // Positions start at 1, and Science has no saved position.
        backend.orderPreferences[user.id] = mapOf(math.id to 1, art.id to 2)

        val vm = viewModel()
        waitUntil("the list") { vm.stateFlow.value.classrooms.isNotEmpty() }

        // Saved ones first by position; the unsaved one after them.
        assertEquals(listOf("Math", "Art", "Science"), vm.names())
        // The participation code stays with the unsaved class, which now sits at index 2.
        assertEquals(science.participationCode, vm.stateFlow.value.classrooms[2].participationCode)
        assertFalse(vm.stateFlow.value.isLoading || vm.stateFlow.value.classroomsLoading)
    }

    @Test
    fun aMovedClassKeepsItsPlaceAndTheOrderIsSavedOnLeaving() = runBlocking {
        val classes = enrolledClasses("Math", "Science", "Art")
        val vm = viewModel()
        // With no saved positions the list arrives in reverse order of creation.
        waitUntil("the list") { vm.names() == listOf("Art", "Science", "Math") }

        // Moving index 0 (Art) to index 2 shifts the other two up: Art, Science, Math becomes
        // Science, Math, Art.
        vm.moveClassroom(0, 2)
        assertEquals(listOf("Science", "Math", "Art"), vm.names())
        // The move changes only local state, and nothing reaches the backend yet.
        assertTrue(backend.orderPreferences.isEmpty())

        // Clearing the store ends the view model, and that is what sends the order to the backend.
        store.clear()
        waitUntil("the saved order") { backend.orderPreferences[user.id] != null }
        val (math, science, art) = classes
        // Positions are numbered from 1 in the final display order: Science 1, Math 2, Art 3.
        assertEquals(mapOf(science.id to 1, math.id to 2, art.id to 3), backend.orderPreferences[user.id])
    }

    @Test
    fun pullingDownRefreshesTheList() {
        enrolledClasses("Math")
        val vm = viewModel()
        waitUntil("the list") { vm.names() == listOf("Math") }
        enrolledClasses("Art")

        vm.reload()
        // isRefreshing is already true when reload() returns, before the fetch completes.
        assertTrue(vm.stateFlow.value.isRefreshing)
        waitUntil("the refresh") { !vm.stateFlow.value.isRefreshing }
        // The refresh picks up the class added after the first load, placed before the older one.
        assertEquals(listOf("Art", "Math"), vm.names())
    }

    @Test
    fun aClassSocketEventRefreshesTheList() = runBlocking {
        enrolledClasses("Math")
        // Saves the user, with role STUDENT, into the session repository that the current-user use
        // case is built on. This happens before the socket connects.
        AppModule.userSessionRepository(app, tokens)
            .saveUserInfo(UserInfo(user.id, user.email, user.firstName, user.lastName, null, "STUDENT", null, null, null, null, null))
        val vm = viewModel()
        waitUntil("the list") { vm.names() == listOf("Math") }
        // The test opens the socket itself with the saved access token, then waits until the
        // backend sees the user connected.
        socket.connect(NetworkConfig.host, tokens.prefs.getString("access_token", null)!!)
        waitUntil("the socket") { backend.isConnected(user.id) }

        // No reload() follows. The only way the new class reaches the list is the event the socket
        // delivers.
        backend.addClass("Art", students = listOf(user.id))
        waitUntil("the added class") { vm.names() == listOf("Art", "Math") }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndEndsLoading() {
        // Closing the server before the view model exists makes its first fetch fail.
        backend.close()
        val vm = viewModel()
        waitUntil("the error") { vm.stateFlow.value.classroomsError != null }
        // Only the prefix of the message is checked.
        assertTrue(vm.stateFlow.value.classroomsError!!.startsWith("Failed to fetch ClassListDto"))
        // All three loading flags must be cleared after a failure, not just the list flag.
        assertFalse(vm.stateFlow.value.isLoading || vm.stateFlow.value.classroomsLoading || vm.stateFlow.value.isRefreshing)
    }
}
