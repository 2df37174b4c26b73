package backend

import java.util.concurrent.ConcurrentHashMap

/**
 * Backend stand-in: the devices registered for push, kept per user (device id → push token).
 * Registering needs the user's bearer token and the user's own id in the body; unregistering
 * names only the device, since the app signs out before it unregisters.
 */
object DeviceRoutes : (BackendServer) -> Unit {
    override fun invoke(server: BackendServer) = with(server) {
        route("POST", "notification/api/device/register") { call ->
            val body = call.json
            val (deviceId, pushToken, userId) = listOf("deviceId", "pushToken", "userId").map { body.get(it)?.asString.orEmpty() }
            when {
                deviceId.isBlank() || pushToken.isBlank() -> error(400, "MISSING_PARAMETER", "deviceId and pushToken are required")
                userId != call.user!!.id -> error(403, "FORBIDDEN", "The device can only be registered for the signed-in user")
                else -> {
                    pushDevices.values.forEach { it.remove(deviceId) }
                    pushDevices.getOrPut(userId) { ConcurrentHashMap() }[deviceId] = pushToken
                    ok(mapOf("deviceId" to deviceId))
                }
            }
        }

        route("DELETE", "notification/api/device/([^/]+)", authenticated = false) { call ->
            val deviceId = call.match.groupValues[1]
            if (pushDevices.values.count { it.remove(deviceId) != null } > 0) ok(mapOf("deviceId" to deviceId))
            else error(404, "NOT_FOUND", "Device $deviceId is not registered")
        }
    }
}

/** Push registrations: user id → (device id → push token). */
val BackendServer.pushDevices: ConcurrentHashMap<String, ConcurrentHashMap<String, String>> by serverState { ConcurrentHashMap() }
