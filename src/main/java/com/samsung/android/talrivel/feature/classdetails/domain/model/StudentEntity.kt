/*
 * Holds a student record; displayName has no backing field, so it is recomputed on each read.
 */
package com.samsung.android.talrivel.feature.classdetails.domain.model

data class StudentEntity(
    val id: String,
    val studentId: String,
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val nickName: String,
    val accountType: String,
    val status: String,
    val addedAt: String
) {

    // Classroom accounts show their nickname; others join the non-blank name parts.
    val displayName: String
        get() = when {
            // Matching ignores case; a blank nickname is returned as is.
            accountType.equals("CLASSROOM", ignoreCase = true) ->
                nickName
            else -> {
                // Trimming first means ' Ana ', '', 'Lee' yields 'Ana Lee'.
                listOf(firstName, middleName, lastName)
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                    .joinToString(" ")
            }
        }
}
