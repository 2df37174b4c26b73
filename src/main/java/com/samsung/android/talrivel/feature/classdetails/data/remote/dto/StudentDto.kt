package com.samsung.android.talrivel.feature.classdetails.data.remote.dto

import com.google.gson.annotations.SerializedName as b_2

/**
 * DTO for a student entry returned by the classroom API.
 *
 * @property id          entry ID
 * @property studentId   student's identifier
 * @property firstName   student's first name (nullable)
 * @property middleName  student's middle name (nullable)
 * @property lastName    student's last name (nullable)
 * @property nickName    student's nickname (nullable)
 * @property accountType account type (nullable)
 * @property status      student status
 * @property addedAt     date the student was added
 */
data class StudentDto(
    @field:b_2("id")          val id:          String,
    @field:b_2("studentId")   val studentId:   String,
    @field:b_2("firstName")   val firstName:   String?,
    @field:b_2("middleName")  val middleName:  String?,
    @field:b_2("lastName")    val lastName:    String?,
    @field:b_2("nickName")    val nickName:    String?,
    @field:b_2("accountType") val accountType: String?,
    @field:b_2("status")      val status:      String,
    @field:b_2("addedAt")     val addedAt:     String,
)
