/*
 * Holds one classroom as read from a remote JSON payload, with each field bound to its JSON key by
 * the aliased SerializedName annotation on the backing field. Every property is nullable because
 * Gson fills fields by reflection and leaves any absent key as null instead of failing. Consumers
 * must therefore handle missing values, and the nested icon object is parsed into
 * ClassroomIconDto.
 */
package com.samsung.android.talrivel.feature.landing.data.source.remote.dto

import com.google.gson.annotations.SerializedName as b_2

data class ClassroomDto(
    @field:b_2("id") val id: String?,
    @field:b_2("name") val name: String?,
    @field:b_2("description") val description: String?,
    @field:b_2("outlineText") val outlineText: String?,
    @field:b_2("classroomIcon") val classroomIcon: ClassroomIconDto?,
    @field:b_2("teacherName") val teacherName: String?,
    @field:b_2("teacherFirstName") val teacherFirstName: String?,
    @field:b_2("teacherLastName") val teacherLastName: String?,
    @field:b_2("teacherMiddleName") val teacherMiddleName: String?,
    @field:b_2("teacherNickName") val teacherNickName: String?,
    @field:b_2("teacherAccountType") val teacherAccountType: String?,
    @field:b_2("participationCode") val participationCode: String?,
    @field:b_2("invitationLink") val invitationLink: String?,
    @field:b_2("classDurationMinutes") val classDurationMinutes: Int?,
    @field:b_2("autoEndEnabled") val autoEndEnabled: Boolean?,
    @field:b_2("isGoogleClassroom") val isGoogleClassroom: Boolean?,
    @field:b_2("isAdhocClass") val isAdhocClass: Boolean?,
    @field:b_2("status") val status: String?,
)
