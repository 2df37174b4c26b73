/*
 * Holds one class's detail response as Gson reads it, tying each property to its JSON key through
 * the aliased SerializedName annotation. Besides the class's own settings, it nests its students,
 * allowed apps and sites, notices and latest session. The icon is read straight into the domain
 * ClassIconModel rather than a separate transfer type.
 */
package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassIconModel
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, name, createdAt, updatedAt and currentUtcDatetime are declared non-null. Timestamps
 * stay raw strings, and an absent related list arrives as null rather than as an empty list.
 */
data class ClassDetailDto(
    @b_2("id") val id: String,
    @b_2("name") val name: String,
    @b_2("teacherName") val teacherName: String?,
    @b_2("teacherFirstName") val teacherFirstName: String?,
    @b_2("teacherLastName") val teacherLastName: String?,
    @b_2("teacherMiddleName") val teacherMiddleName: String?,
    @b_2("teacherNickName") val teacherNickName: String?,
    @b_2("teacherAccountType") val teacherAccountType: String?,
    @b_2("organization") val organization: String?,
    @b_2("description") val description: String?,
    @b_2("outlineText") val outlineText: String?,
    @b_2("classroomIcon") val classroomIcon: ClassIconModel?,
    @b_2("participationCode") val participationCode: String?,
    @b_2("invitationLink") val invitationLink: String?,
    @b_2("classDurationMinutes") val classDurationMinutes: Int?,
    @b_2("autoEndEnabled") val autoEndEnabled: Boolean?,
    @b_2("isGoogleClassroom") val isGoogleClassroom: Boolean?,
    @b_2("isAdhocClass") val isAdhocClass: Boolean?,
    @b_2("status") val status: String?,
    @b_2("createdAt") val createdAt: String,
    @b_2("createdBy") val createdBy: String?,
    @b_2("updatedAt") val updatedAt: String,

    // Related
    @b_2("students") val students: List<StudentDto>?,
    @b_2("allowedApps") val allowedApps: List<AllowedAppDto>?,
    @b_2("allowedSites") val allowedSites: List<AllowedSiteDto>?,
    @b_2("notices") val notices: List<NoticeDto>?,
    @b_2("latestSession") val latestSession: LatestSessionDto?,
    @b_2("currentUtcDatetime") val currentUtcDatetime: String,
)
