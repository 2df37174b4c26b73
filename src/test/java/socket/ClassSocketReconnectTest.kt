package socket

import app.auth.TokenManager
import app.classroom.events.WebSocketEventListener
import backend.dropSocket
import backend.isConnected
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

/** The class socket opens with the bearer token after sign-in and comes back after it is lost. */
@RunWith(AppTestRunner::class)
class ClassSocketReconnectTest {
    private val device = StudentDevice()
    private val backend = device.backend

    @After
    fun tearDown() = device.close()

    @Test
    fun aSocketThatTheServerClosesIsOpenedAgain() {
        assertTrue(backend.requestLog.contains("GET /dc/ws"))
        val old = device.socket.webSocketManager.socket!!
        backend.dropSocket(device.user.id)
        device.waitFor("the socket to close") { !device.socket.webSocketManager.isConnected() }
        // The keep-alive monitor looks every 15 s and reconnects 3 s later; without it only a ping
        // timeout would notice, later than this.
        device.waitFor("the socket to open again", 40_000, { "state ${device.socket.webSocketManager.connectionState.value}, token ${device.socket.webSocketManager.token != null}, keep-alive ${device.socket.webSocketManager.keepAliveJob?.isActive}, user ${runBlocking { device.socket.webSocketManager.loginProvider() } != null}" }) { backend.isConnected(device.user.id) && device.socket.webSocketManager.isConnected() }
        // The replaced socket's close callbacks, arriving late, leave the new connection as it is.
        WebSocketEventListener(device.socket.webSocketManager).run { onClosing(old, 1001, ""); onClosed(old, 1000, "") }
        assertTrue(device.socket.webSocketManager.isConnected())
    }

    @Test
    fun aBrokenSocketComesBackWithARefreshedToken() {
        val tokens = TokenManager(device.app)
        val expired = tokens.prefs.getString("access_token", null)
        backend.expireAccessTokens(device.user.id)
        device.socket.webSocketManager.socket!!.cancel()
        device.waitFor("the socket to open again with a new token") {
            tokens.prefs.getString("access_token", null) != expired &&
                backend.isConnected(device.user.id) && device.socket.webSocketManager.isConnected()
        }
    }
}
