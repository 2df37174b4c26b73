package app.util

import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.StudentDto
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity

/** Missing name parts and account type become empty strings. */
fun StudentDto.toStudentEntity() = StudentEntity(
    id, studentId, firstName ?: "", middleName ?: "", lastName ?: "", nickName ?: "", accountType ?: "", status, addedAt,
)
