package com.samsung.android.talrivel.feature.classdetails.domain.model

import app.classdetails.session.SessionStatus as ConnectionState

/**
 * Domain model representing a single classroom.
 *
 * The teacher's name parts and account type, [classroomIcon] and [teacherId]
 * may be null.
 */
class ClassDetailModel(
    val id: String,
    val name: String,
    val teacherName: String,
    val teacherFirstName: String?,
    val teacherLastName: String?,
    val teacherMiddleName: String?,
    val teacherNickName: String?,
    val teacherAccountType: String?,
    val organization: String,
    val description: String,
    val outlineText: String,
    val classroomIcon: ClassIconModel?,
    val participationCode: String,
    val invitationLink: String,
    val classDurationMinutes: Int,
    val autoEndEnabled: Boolean,
    val isGoogleClassroom: Boolean,
    val isAdhocClass: Boolean,
    val status: String,
    val createdAt: String,
    val updatedAt: String,
    val studentEntities: List<StudentEntity>,
    val allowedApps: List<AllowedAppEntity>,
    val allowedSites: List<AllowedSiteEntity>,
    val currentUtcDatetime: Long,
    val notices : List<NoticeModel>,
    val startTime: Long,
    val startedBy: String,
    val teacherId: String?,
    val sessionStatus: ConnectionState
)
