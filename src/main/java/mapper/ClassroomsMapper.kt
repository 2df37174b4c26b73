/*
 * Maps the landing API's nullable DTOs to non-null domain models. The page mapper first maps each
 * class through toClassroomsModel, then fills any missing paging fields from what the mapped
 * content itself shows.
 */
package mapper

import com.samsung.android.talrivel.core.model.ClassroomIconModel
import com.samsung.android.talrivel.feature.landing.data.source.remote.dto.ClassesListDto
import com.samsung.android.talrivel.feature.landing.data.source.remote.dto.ClassroomDto
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsPageModel

/** One page of the class list as the landing screen uses it: absent values become "", 0 or false. */
fun toClassroomsPageModel(dto: ClassesListDto): ClassroomsPageModel {
    // A null content list maps to an empty page instead of failing.
    val content = dto.content.orEmpty().map { toClassroomsModel(it) }
    // Missing counts fall back to the mapped content. For example, a response with three classes
    // and no paging fields reads as page 0, size 3, totalElements 3, one page that is both first
    // and last, no next or previous, numberOfElements 3 and empty false.
    return ClassroomsPageModel(
        content = content,
        page = dto.page ?: 0,
        size = dto.size ?: content.size,
        totalElements = dto.totalElements ?: content.size,
        totalPages = dto.totalPages ?: 1,
        first = dto.first ?: true,
        last = dto.last ?: true,
        hasNext = dto.hasNext ?: false,
        hasPrevious = dto.hasPrevious ?: false,
        numberOfElements = dto.numberOfElements ?: content.size,
        empty = dto.empty ?: content.isEmpty(),
    )
}

/**
 * Missing text becomes an empty string, missing numbers become 0 and missing flags become false;
 * an absent icon becomes ClassroomIconModel(0, 0). The teacher's name parts, account type,
 * outlineText and isAdhocClass pass through as they are.
 */
private fun toClassroomsModel(dto: ClassroomDto) = ClassroomsModel(
    id = dto.id ?: "",
    name = dto.name ?: "",
    description = dto.description ?: "",
    outlineText = dto.outlineText,
    classIcon = ClassroomIconModel(dto.classroomIcon?.iconId ?: 0, dto.classroomIcon?.iconColorId ?: 0),
    teacherName = dto.teacherName ?: "",
    teacherFirstName = dto.teacherFirstName,
    teacherLastName = dto.teacherLastName,
    teacherMiddleName = dto.teacherMiddleName,
    teacherNickName = dto.teacherNickName,
    teacherAccountType = dto.teacherAccountType,
    participationCode = dto.participationCode ?: "",
    invitationLink = dto.invitationLink ?: "",
    classDurationMinutes = dto.classDurationMinutes ?: 0,
    autoEndEnabled = dto.autoEndEnabled ?: false,
    isGoogleClassroom = dto.isGoogleClassroom ?: false,
    isAdhocClass = dto.isAdhocClass,
    status = dto.status ?: "",
)
