/*
 * Holds one classroom's details and derives the teacher's display name from the account type and
 * the name parts.
 */
package com.samsung.android.talrivel.feature.landing.domain.model

import com.samsung.android.talrivel.core.model.ClassroomIconModel

data class ClassroomsModel(
    val id: String,
    val name: String,
    val description: String,
    val outlineText: String?,
    val classIcon: ClassroomIconModel,
    val teacherName: String,
    val teacherFirstName: String?,
    val teacherLastName: String?,
    val teacherMiddleName: String?,
    val teacherNickName: String?,
    val teacherAccountType: String?,
    val participationCode: String,
    val invitationLink: String,
    val classDurationMinutes: Int,
    val autoEndEnabled: Boolean,
    val isGoogleClassroom: Boolean,
    val isAdhocClass: Boolean?,
    val status: String
) {
    /**
     * Recomputed on every read; "classroom" in any case yields the nickname or an empty string,
     * while a null account type fails the match and uses name parts.
     */
    val teacherDisplayName
        get() = if (teacherAccountType.equals("CLASSROOM", ignoreCase = true)) {
            teacherNickName ?: ""
        } else {
            // Drops null parts, trims the rest and skips blank ones, so " Ann ", "  ", "Lee" gives
            // "Ann Lee".
            listOfNotNull(
                teacherFirstName,
                teacherMiddleName,
                teacherLastName
            )
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .joinToString(" ")
        }

}
