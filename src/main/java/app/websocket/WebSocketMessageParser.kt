/*
 * Turns one raw WebSocket text frame into a typed WebSocketMessage. parseMessage reads the
 * envelope's "type" and "payload" fields. Four connection and state types are decoded straight
 * from the payload and keyed by "type"; every other type is keyed and routed by the payload's own
 * "eventTypeKey" through decodePayload. Both methods share one Json instance, and the parser holds
 * no other state, so calls need no order. Envelope problems come back as Result.failure, while
 * decodePayload catches any Exception and falls back to an UnknownPayload.
 */
package app.websocket

import logging.AppLogger
import com.samsung.android.talrivel.core.network.websocket.model.AllowScreenSharePayload
import com.samsung.android.talrivel.core.network.websocket.model.AutoJoinClassroomPayload
import com.samsung.android.talrivel.core.network.websocket.model.ClassEndPayload
import com.samsung.android.talrivel.core.network.websocket.model.ClassExtendPayload
import com.samsung.android.talrivel.core.network.websocket.model.ClassroomAddedPayload
import com.samsung.android.talrivel.core.network.websocket.model.ClassroomDeletedPayload
import com.samsung.android.talrivel.core.network.websocket.model.ClassroomRefreshPayload
import com.samsung.android.talrivel.core.network.websocket.model.ConnectStudentPayload
import com.samsung.android.talrivel.core.network.websocket.model.ConnectedPayload
import com.samsung.android.talrivel.core.network.websocket.model.DeviceEventPayload
import com.samsung.android.talrivel.core.network.websocket.model.DisconnectPayload
import com.samsung.android.talrivel.core.network.websocket.model.DisconnectStudentPayload
import com.samsung.android.talrivel.core.network.websocket.model.EventType
import com.samsung.android.talrivel.core.network.websocket.model.FocusModePayload
import com.samsung.android.talrivel.core.network.websocket.model.GetClassStateResponsePayload
import com.samsung.android.talrivel.core.network.websocket.model.GetUserStateResponsePayload
import com.samsung.android.talrivel.core.network.websocket.model.GroupRefreshPayload
import com.samsung.android.talrivel.core.network.websocket.model.HandRaisePayload
import com.samsung.android.talrivel.core.network.websocket.model.LockPayload
import com.samsung.android.talrivel.core.network.websocket.model.MuteEventPayload
import com.samsung.android.talrivel.core.network.websocket.model.NoticeRefreshPayload
import com.samsung.android.talrivel.core.network.websocket.model.OnlineParticipantSyncPayload
import com.samsung.android.talrivel.core.network.websocket.model.ScreenSharePayload
import com.samsung.android.talrivel.core.network.websocket.model.ScreenSharerIdPayload
import com.samsung.android.talrivel.core.network.websocket.model.StudentRefreshPayload
import com.samsung.android.talrivel.core.network.websocket.model.StudentRemovedPayload
import com.samsung.android.talrivel.core.network.websocket.model.TeacherEvent
import com.samsung.android.talrivel.core.network.websocket.model.UnknownPayload
import com.samsung.android.talrivel.core.network.websocket.model.WebSocketMessage
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class WebSocketMessageParser {
    /**
     * With ignoreUnknownKeys, any field in the incoming payload that the target payload class does
     * not declare is skipped instead of raising a SerializationException.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Returns success holding the event key and decoded payload, or failure holding the cause. The
     * two "Missing" failures are returned early, not thrown, so the catch blocks never log them.
     * If the type is not one of the four direct ones and the payload has no eventTypeKey, the key
     * becomes "UNKNOWN" and the payload is whatever decodePayload yields for that key.
     */
    fun parseMessage(rawMessage: String): Result<WebSocketMessage> {
        return try {
            // Malformed text makes decodeFromString throw. A top-level array or primitive makes
            // jsonObject throw. The catch blocks below turn either exception into Result.failure.
            val jsonElement = json.decodeFromString(
                JsonElement.serializer(), rawMessage
            ).jsonObject

            // A JSON null "type" gives contentOrNull = null and so this failure. A numeric type
            // such as 5 passes as the string "5". An object or array "type" throws from
            // jsonPrimitive and ends up in the catch blocks.
            val eventValue = jsonElement["type"]?.jsonPrimitive?.contentOrNull
                ?: return Result.failure(IllegalArgumentException("Missing eventType field"))

            // Only a missing key reaches this return. A "payload" that is JSON null or not an
            // object throws from jsonObject instead and is reported by a catch block.
            val payloadJsonObject = jsonElement["payload"]?.jsonObject
                ?: return Result.failure(IllegalArgumentException("Missing payload field"))

            // Connection and state responses are decoded directly
            val decodedPayload = when (eventValue) {
                // For these four types the envelope "type" becomes the eventType. A decode error
                // here is not absorbed the way decodePayload absorbs it: it propagates and fails
                // the whole message.
                EventType.CONNECTED.value -> {
                    val payload =
                        json.decodeFromJsonElement(ConnectedPayload.serializer(), payloadJsonObject)
                    eventValue to payload // Use eventValue as key directly
                }

                EventType.ONLINE_PARTICIPANT_SYNC.value -> {
                    val payload = json.decodeFromJsonElement(
                        OnlineParticipantSyncPayload.serializer(),
                        payloadJsonObject
                    )
                    eventValue to payload // Use eventValue as key directly
                }

                EventType.GET_USER_STATE_RESPONSE.value -> {
                    val payload = json.decodeFromJsonElement(
                        GetUserStateResponsePayload.serializer(),
                        payloadJsonObject
                    )
                    eventValue to payload // Use eventValue as key directly
                }

                EventType.GET_CLASS_STATE_RESPONSE.value -> {
                    val payload = json.decodeFromJsonElement(
                        GetClassStateResponsePayload.serializer(),
                        payloadJsonObject
                    )
                    eventValue to payload // Use eventValue as key directly
                }

                else -> {
                    // Extract eventTypeKey from the payload
                    val eventTypeKey =
                        payloadJsonObject["eventTypeKey"]?.jsonPrimitive?.contentOrNull
                            ?: "UNKNOWN"

                    // For other messages, use the shared decodePayload logic
                    decodePayload(eventTypeKey, payloadJsonObject).let { decoded ->
                        eventTypeKey to decoded
                    }
                }
            }

            // Only reached when the payload was decoded. It logs the key and the payload's
            // toString at debug level.
            AppLogger.logger.debug("parsed message ${decodedPayload.first} ${decodedPayload.second}")
            // The eventType comes from one of two sources. For non-direct messages it is the
            // payload's eventTypeKey, not the envelope type. For example, type "x" with payload
            // {"eventTypeKey":"k"} yields eventType "k".
            Result.success(
                WebSocketMessage(
                    eventType = decodedPayload.first,
                    payload = decodedPayload.second
                )
            )
        } catch (e: SerializationException) {
            // SerializationException extends IllegalArgumentException in kotlinx.serialization, so
            // this catch must stay ahead of the next one. Otherwise malformed JSON and failed
            // direct-payload decodes would be logged as invalid format.
            AppLogger.logger.error(e, "Failed to parse message: ${e.message}")
            Result.failure(e)
        } catch (e: IllegalArgumentException) {
            // This catches the IllegalArgumentException thrown by jsonObject or jsonPrimitive when
            // an element has the wrong kind.
            AppLogger.logger.error(e, "Invalid message format: ${e.message}")
            Result.failure(e)
        } catch (e: Exception) {
            // Catching every remaining Exception means parseMessage reports such failures as a
            // Result instead of throwing to the WebSocket caller.
            AppLogger.logger.error(e, "Unexpected error parsing message: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Chooses a serializer by eventTypeKey and decodes the whole payload object, eventTypeKey
     * included, into that class. It always returns a DeviceEventPayload. An unmatched key and a
     * failed decode both produce UnknownPayload(eventTypeKey, emptyMap()), which drops the
     * payload's fields. Only the log level tells the two cases apart.
     */
    fun decodePayload(eventTypeKey: String, payloadJsonObject: JsonObject): DeviceEventPayload {
        return try {
            // TeacherEvent.fromValue decides how a string maps to a constant. Any result without a
            // branch here falls to else, and an exception from fromValue is caught below.
            when (TeacherEvent.fromValue(eventTypeKey)) {
                TeacherEvent.AUTO_JOIN_CLASSROOM -> {
                    json.decodeFromJsonElement(
                        AutoJoinClassroomPayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.HAND_RAISE -> {
                    json.decodeFromJsonElement(HandRaisePayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.MUTE -> {
                    json.decodeFromJsonElement(MuteEventPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.CLASS_END -> {
                    json.decodeFromJsonElement(ClassEndPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.LOCK -> {
                    json.decodeFromJsonElement(LockPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.DISCONNECT -> {
                    json.decodeFromJsonElement(DisconnectPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.ALLOW_SCREEN_SHARE -> {
                    json.decodeFromJsonElement(
                        AllowScreenSharePayload.serializer(),
                        payloadJsonObject
                    )
                }

                // SCREEN_SHARE, ALLOW_SCREEN_SHARE and SCREEN_SHARER_ID each decode into their own
                // payload class, so a key mapped to the wrong constant decodes the wrong shape or
                // fails into UnknownPayload.
                TeacherEvent.SCREEN_SHARE -> {
                    json.decodeFromJsonElement(
                        ScreenSharePayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.SCREEN_SHARER_ID -> {
                    json.decodeFromJsonElement(
                        ScreenSharerIdPayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.FOCUS -> {
                    json.decodeFromJsonElement(FocusModePayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.CONNECT_STUDENT -> {
                    json.decodeFromJsonElement(ConnectStudentPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.DISCONNECT_STUDENT -> {
                    json.decodeFromJsonElement(
                        DisconnectStudentPayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.CLASS_EXTEND -> {
                    json.decodeFromJsonElement(ClassExtendPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.NOTICE_REFRESH -> {
                    json.decodeFromJsonElement(
                        NoticeRefreshPayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.GROUP_REFRESH -> {
                    json.decodeFromJsonElement(GroupRefreshPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.STUDENT_REFRESH -> {
                    json.decodeFromJsonElement(
                        StudentRefreshPayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.CLASSROOM_ADDED -> {
                    json.decodeFromJsonElement(ClassroomAddedPayload.serializer(), payloadJsonObject)
                }

                TeacherEvent.STUDENT_REMOVED -> {
                    json.decodeFromJsonElement(
                        StudentRemovedPayload.serializer(),
                        payloadJsonObject
                    )
                }

                TeacherEvent.CLASSROOM_REFRESH -> {
                    json.decodeFromJsonElement(
                        ClassroomRefreshPayload.serializer(),
                        payloadJsonObject
                    )
                }

                // Each branch yields a subtype of DeviceEventPayload, which lets the when
                // expression type-check as the declared return type.
                TeacherEvent.CLASSROOM_DELETED -> {
                    json.decodeFromJsonElement(ClassroomDeletedPayload.serializer(), payloadJsonObject)
                }

                else -> {
                    // This is logged at warn, while failed decodes are logged at error. That split
                    // is how logs separate unmapped keys from malformed payloads that produce the
                    // same UnknownPayload.
                    AppLogger.logger.warn("Unhandled event type: $eventTypeKey")
                    UnknownPayload(eventTypeKey, emptyMap())
                }
            }
        } catch (e: Exception) {
            // A missing required field or wrong field type in a matched payload lands here. It is
            // not rethrown, so parseMessage still returns success with an UnknownPayload for that
            // key.
            AppLogger.logger.error(e, "Failed to decode payload for event type $eventTypeKey: ${e.message}")
            UnknownPayload(eventTypeKey, emptyMap())
        }
    }

    /**
     * The companion object declares no members, and each parser instance builds its own Json
     * configuration.
     */
    companion object
}
