package eventhandler

import app.classroom.events.ClassEvent
import app.events.handlers.EventHandler
import com.samsung.android.talrivel.core.network.websocket.model.DeviceEventPayload

/** Turns a socket message into its [ClassEvent] by the handler registered for its type. */
class EventRouter(private val handlers: Map<String, EventHandler>) {
    /** Null when no handler is registered for [type] or the payload is not the handler's. */
    suspend fun route(type: String, payload: DeviceEventPayload): ClassEvent? = handlers[type]?.handle(payload)
}
