/*
 * Turns the class-detail DTO into ClassDetailModel, reading the session fields from latestSession
 * and converting times through epochMillis. A missing teacherName is built by joining the first
 * and last names with a space: "A" and "B" give "A B", "A" and null give "A", and two nulls give
 * an empty name. With no latest session, the class gets start 0, starter empty and
 * SessionStatus.UNKNOWN; any status other than ACTIVE or ENDED also maps to UNKNOWN.
 */
package marketing

import app.classdetails.session.SessionStatus
import app.shared.ui.toNoticeModel
import app.util.toStudentEntity
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.ClassDetailDto
import com.samsung.android.talrivel.feature.classdetails.domain.model.AllowedAppEntity
import com.samsung.android.talrivel.feature.classdetails.domain.model.AllowedSiteEntity
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassDetailModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/** An ISO-8601 time, with or without its offset (then UTC), in epoch milliseconds; 0 if unreadable. */
private fun epochMillis(time: String?): Long = time?.let {
    // Instant.parse needs a trailing Z or offset. Text without one fails there and is read again
    // as a local date-time taken at UTC. Text that fails both, such as a bare date, and a null
    // time each give 0.
    runCatching { Instant.parse(it).toEpochMilli() }
        .recoverCatching { _ -> LocalDateTime.parse(it).toInstant(ZoneOffset.UTC).toEpochMilli() }
        .getOrNull()
} ?: 0L

/**
 * Absent texts become "", absent numbers 0 and flags false, absent lists empty. The start, starter
 * and status come from the latest session; the teacher is the class's creator.
 */
fun ClassDetailDto.toClassDetailModel() = ClassDetailModel(
    id = id,
    name = name,
    teacherName = teacherName ?: listOfNotNull(teacherFirstName, teacherLastName).joinToString(" "),
    teacherFirstName = teacherFirstName,
    teacherLastName = teacherLastName,
    teacherMiddleName = teacherMiddleName,
    teacherNickName = teacherNickName,
    teacherAccountType = teacherAccountType,
    organization = organization ?: "",
    description = description ?: "",
    outlineText = outlineText ?: "",
    classroomIcon = classroomIcon,
    participationCode = participationCode ?: "",
    invitationLink = invitationLink ?: "",
    classDurationMinutes = classDurationMinutes ?: 0,
    autoEndEnabled = autoEndEnabled ?: false,
    isGoogleClassroom = isGoogleClassroom ?: false,
    isAdhocClass = isAdhocClass ?: false,
    status = status ?: "",
    createdAt = createdAt,
    updatedAt = updatedAt,
    studentEntities = students.orEmpty().map { it.toStudentEntity() },
    allowedApps = allowedApps.orEmpty().map {
        // Each app keeps its id, active flag and createdAt as given; only its optional texts
        // default to empty.
        AllowedAppEntity(it.id, it.packageName ?: "", it.iconUrl ?: "", it.deviceType ?: "", it.active, it.createdBy ?: "", it.createdAt)
    },
    allowedSites = allowedSites.orEmpty().map {
        // Each site keeps its id, siteUrl and createdAt as given; only its optional texts default
        // to empty.
        AllowedSiteEntity(it.id, it.siteUrl, it.iconUrl ?: "", it.deviceType ?: "", it.createdBy ?: "", it.createdAt)
    },
    currentUtcDatetime = epochMillis(currentUtcDatetime),
    notices = notices.orEmpty().map { it.toNoticeModel() },
    startTime = epochMillis(latestSession?.startTime),
    startedBy = latestSession?.startedBy ?: "",
    teacherId = createdBy,
    sessionStatus = when (latestSession?.status) {
        "ACTIVE" -> SessionStatus.ACTIVE
        "ENDED" -> SessionStatus.ENDED
        else -> SessionStatus.UNKNOWN
    },
)
