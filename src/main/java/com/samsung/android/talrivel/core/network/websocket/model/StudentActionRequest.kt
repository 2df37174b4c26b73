/*
 * Builds the JSON messages a student device sends over the websocket to report its own actions and
 * status. Every message has the same flat shape: a fixed type marker, the sender, class and
 * participation code, a list of receivers, and one key/value pair that names the event and carries
 * its payload as a string. The companion factories fill the key from StudentEvent and either take
 * the value from the caller or fix it, so callers pick a factory and pass the result's serialize
 * output on with their own Json instance.
 */
package com.samsung.android.talrivel.core.network.websocket.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import state.AskToLeaveState
import state.ScreenShareState

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class StudentActionRequest(
    @EncodeDefault
    val type: String = EventType.STUDENT_UPDATE.value,
    val senderId: String,
    val classId: String,
    val eventTypeKey: String,
    val eventTypeValue: String,
    val participationCode: String,
    val receiverIds: List<String>
) : WebSocketRequest {
    /**
     * Encodes with the caller's Json, so settings such as prettyPrint shape the text; the reified
     * call resolves this class's generated serializer.
     */
    override fun serialize(json: Json): String = json.encodeToString(this)

    /**
     * The factories differ only in eventTypeKey and in whether eventTypeValue is fixed or passed
     * in; none checks its arguments, so an empty receiverIds list or blank ids go out as given.
     */
    companion object {
        // Takes any ScreenShareState and sends its value, whereas createScreenShareRequest below
        // always sends REQUESTED under the same SCREEN_SHARE key.
        fun updateScreenShareStateRequest(
            senderId: String,
            classId: String,
            participationCode: String,
            screenShareStatus: ScreenShareState,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.SCREEN_SHARE.value,
            eventTypeValue = screenShareStatus.value,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Keyed as DISCONNECT with the value fixed to AskToLeaveState.REQUESTED, so it carries no
        // payload chosen by the caller.
        fun createAskToLeaveRequest(
            senderId: String,
            classId: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.DISCONNECT.value,
            eventTypeValue = AskToLeaveState.REQUESTED.value,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        fun createScreenShareRequest(
            senderId: String,
            classId: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.SCREEN_SHARE.value,
            eventTypeValue = ScreenShareState.REQUESTED.value,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // The caller supplies the raise value as a raw string; nothing here ties it to a state
        // enum.
        fun createHandRaiseRequest(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.HAND_RAISE.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Uses the same HAND_RAISE key as createHandRaiseRequest, so a receiver can tell a lowered
        // hand from a raised one only through eventTypeValue.
        fun createHandLowerRequest(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.HAND_RAISE.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // The student's full name is the payload itself, sent in eventTypeValue under FULL_NAME.
        fun sendFullName(
            senderId: String,
            classId: String,
            fullName: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.FULL_NAME.value,
            eventTypeValue = fullName,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Network status is sent as whatever string the caller formats; only the NETWORK key is
        // fixed here.
        fun sendNetworkState(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.NETWORK.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Same pattern as sendNetworkState, under the BATTERY key.
        fun sendBatteryState(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.BATTERY.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Running-apps data must arrive already flattened into one string, because eventTypeValue
        // is the only payload field.
        fun sendRecentAppsData(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.RUNNING_APPS.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Focus-mode state travels under FOCUS with a value string chosen by the caller.
        fun sendFocusModeState(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.FOCUS.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )

        // Device-lock state travels under LOCK; the value string is passed through unchanged.
        fun sendDeviceLockModeState(
            senderId: String,
            classId: String,
            eventTypeValue: String,
            participationCode: String,
            receiverIds: List<String>
        ): StudentActionRequest = StudentActionRequest(
            senderId = senderId,
            classId = classId,
            eventTypeKey = StudentEvent.LOCK.value,
            eventTypeValue = eventTypeValue,
            participationCode = participationCode,
            receiverIds = receiverIds
        )
    }
}
