/*
 * Turns a decoded socket payload into the classroom event that the rest of the app consumes. Each
 * EventHandler is fixed to one message type by the integer it is built with. handle checks the
 * payload's class with a safe cast, then calls the event constructor inside run, so every field is
 * read from the payload as the receiver. No state is kept between calls, so one instance can serve
 * every message of its type.
 */
package app.events.handlers

import app.classroom.events.AllowScreenShareEvent
import app.classroom.events.AutoJoinClassroomEvent
import app.classroom.events.ClassEndEvent
import app.classroom.events.ClassEvent
import app.classroom.events.ClassExtendEvent
import app.classroom.events.ClassroomAddedEvent
import app.classroom.events.ClassroomDeletedEvent
import app.classroom.events.ClassroomRefreshEvent
import app.classroom.events.ConnectStudentEvent
import app.classroom.events.ConnectedEvent
import app.classroom.events.DisconnectEvent
import app.classroom.events.DisconnectStudentEvent
import app.classroom.events.EventKeyValue
import app.classroom.events.FocusMode
import app.classroom.events.GetClassStateResponse
import app.classroom.events.GetStateResponse
import app.classroom.events.GroupRefresh
import app.classroom.events.HandRaise
import app.classroom.events.Lock
import app.classroom.events.Mute
import app.classroom.events.NoticeRefresh
import app.classroom.events.OnlineParticipantSync
import app.classroom.events.ScreenShare
import app.classroom.events.ScreenSharerId
import app.classroom.events.StudentRefresh
import app.classroom.events.StudentRemoved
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

/**
 * Builds the [ClassEvent] of one socket message type from its payload; [kind] selects the type,
 * in the order of the keys of the event map (ALLOW_SCREEN_SHARE = 0 ... STUDENT_REMOVED = 23).
 * A payload of another type gives null.
 */
class EventHandler(private val kind: Int) {
    /**
     * Each branch yields either the built event or the null of a failed as? cast, and any kind
     * outside 0 to 23 falls to else. Example: EventHandler(17) given a MuteEventPayload returns
     * Mute with its isMuted value, while the same handler given a LockPayload returns null without
     * throwing.
     */
    fun handle(payload: DeviceEventPayload): ClassEvent? = when (kind) {
        // Only this branch turns a null operationId into an empty string, so the value passed here
        // is never null; the other branches pass operationId on as the payload holds it.
        0 -> (payload as? AllowScreenSharePayload)?.run { AllowScreenShareEvent(classId, senderId, eventTypeKey, operationId ?: "") }
        1 -> (payload as? AutoJoinClassroomPayload)?.run { AutoJoinClassroomEvent(classId, senderId, eventTypeKey, eventTypeValue, operationId) }
        2 -> (payload as? ClassEndPayload)?.run { ClassEndEvent(classId, senderId, eventTypeKey, eventTypeValue, operationId) }
        // In this constructor extendedMinutes comes first, ahead of classId, unlike in the other
        // events.
        3 -> (payload as? ClassExtendPayload)?.run { ClassExtendEvent(extendedMinutes, classId, senderId, eventTypeKey, operationId) }
        4 -> (payload as? ClassroomAddedPayload)?.run { ClassroomAddedEvent(classId, senderId, eventTypeKey) }
        5 -> (payload as? ClassroomDeletedPayload)?.run { ClassroomDeletedEvent(classId, senderId, eventTypeKey) }
        6 -> (payload as? ClassroomRefreshPayload)?.run { ClassroomRefreshEvent(classId, senderId, eventTypeKey) }
        7 -> (payload as? ConnectStudentPayload)?.run { ConnectStudentEvent(classId, senderId, eventTypeKey, eventTypeValue, operationId) }
        // The connect acknowledgement has no sender or event key; it carries the participation
        // code, the user's state and the class policy instead.
        8 -> (payload as? ConnectedPayload)?.run { ConnectedEvent(classId, participationCode, userState, classPolicy) }
        9 -> (payload as? DisconnectPayload)?.run { DisconnectEvent(classId, senderId, eventTypeKey, disconnectStatus, operationId) }
        10 -> (payload as? DisconnectStudentPayload)?.run { DisconnectStudentEvent(classId, senderId, eventTypeKey, eventTypeValue, operationId) }
        11 -> (payload as? FocusModePayload)?.run {
            // The payload's eventTypeValue is rebuilt as a new EventKeyValue from its app and url
            // alone.
            FocusMode(classId, senderId, eventTypeKey, EventKeyValue(eventTypeValue.app, eventTypeValue.url), operationId)
        }
        // Any field of the class-state response may be null: a null id or code becomes an empty
        // string and a null policy an empty map, so the event is built even from a bare response.
        12 -> (payload as? GetClassStateResponsePayload)?.run { GetClassStateResponse(classId ?: "", participationCode ?: "", classPolicy ?: emptyMap()) }
        13 -> (payload as? GetUserStateResponsePayload)?.run {
            // Same defaults as the class-state branch, and a null userState also becomes an empty
            // map.
            GetStateResponse(classId ?: "", participationCode ?: "", userState ?: emptyMap(), classPolicy ?: emptyMap())
        }
        14 -> (payload as? GroupRefreshPayload)?.run { GroupRefresh(classId, senderId, eventTypeKey) }
        // HandRaise, Lock, Mute and ScreenShare each carry their own state field where other
        // events put eventTypeValue.
        15 -> (payload as? HandRaisePayload)?.run { HandRaise(classId, senderId, eventTypeKey, handRaised, operationId) }
        16 -> (payload as? LockPayload)?.run { Lock(classId, senderId, eventTypeKey, lockScreen, operationId) }
        17 -> (payload as? MuteEventPayload)?.run { Mute(classId, senderId, eventTypeKey, isMuted, operationId) }
        18 -> (payload as? NoticeRefreshPayload)?.run { NoticeRefresh(classId, senderId, eventTypeKey) }
        // The sync event has no event key and passes the online participants on as the payload
        // holds them.
        19 -> (payload as? OnlineParticipantSyncPayload)?.run { OnlineParticipantSync(classId, senderId, onlineParticipants) }
        20 -> (payload as? ScreenSharePayload)?.run { ScreenShare(classId, senderId, eventTypeKey, screenShare, operationId) }
        21 -> (payload as? ScreenSharerIdPayload)?.run { ScreenSharerId(classId, senderId, eventTypeKey, eventTypeValue, operationId) }
        22 -> (payload as? StudentRefreshPayload)?.run { StudentRefresh(classId, senderId, eventTypeKey) }
        23 -> (payload as? StudentRemovedPayload)?.run { StudentRemoved(classId, senderId, eventTypeKey) }
        else -> null
    }
}
