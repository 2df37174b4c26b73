/*
 * Maps the server's groups response to GroupData using only the first group. A null or empty list
 * gives a null name and no students.
 */
package app.room.invalidation

import app.group.GroupData
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.GroupsResponseDto
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity

/**
 * The student's own group: the first one the server lists. Its members start OFFLINE; the class
 * screen marks the online ones.
 */
fun GroupsResponseDto.toGroupModel(): GroupData {
    val group = data?.firstOrNull()
    val students = group?.students.orEmpty().map {
        // The student id fills both of the first two fields, and a missing id becomes an empty
        // string.
        val id = it.studentId ?: ""
        StudentEntity(id, id, it.firstName ?: "", it.middleName ?: "", it.lastName ?: "", it.nickName ?: "", it.accountType ?: "", "OFFLINE", "")
    }
    return GroupData(group?.name, students)
}
