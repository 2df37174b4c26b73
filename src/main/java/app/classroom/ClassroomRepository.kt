package app.classroom

import android.content.Intent
import app.classroom.api.ClassroomApi
import app.classroom.events.ClassSocketController
import app.group.GroupData as GroupsModel
import app.device2.Device
import app.device2.Failure
import app.device2.Success
import app.room.invalidation.toGroupModel
import app.shared.ui.toNoticeModel
import app.util.toStudentEntity
import com.google.gson.Gson
import com.samsung.android.talrivel.core.contract.ScreenShareContract
import com.samsung.android.talrivel.core.model.ScreenShareConfig
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.JoinClassErrorResponseDto
import com.samsung.android.talrivel.feature.classdetails.domain.model.ClassDetailModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.JoinClassEntity
import com.samsung.android.talrivel.feature.classdetails.domain.model.NoticeModel
import com.samsung.android.talrivel.feature.classdetails.domain.model.StudentEntity
import logging.AppLogger
import marketing.toClassDetailModel

/**
 * Wraps the classroom API calls and the screen-share contract, and turns each outcome into Success
 * or Failure instead of letting exceptions reach callers; each method builds its own error message
 * text.
 */
class ClassroomRepository(
    private val classDetailApiService: ClassroomApi,
    private val screenShareContract: ScreenShareContract,
    val deviceControlRepository: ClassSocketController
) {
    /**
     * Returns the same deviceControlRepository instance under a second name, so callers using
     * either property share one controller.
     */
    val socketController get() = deviceControlRepository

    /**
     * Only forwards to getClassroomStudents, so both names give identical results and error
     * messages.
     */
    suspend fun getStudents(classId: String) = getClassroomStudents(classId)

    /**
     * Only forwards to getClassroomNotices; its failure messages come from that method.
     */
    suspend fun getNotices(classId: String) = getClassroomNotices(classId)

    /**
     * Three outcomes: a successful response with a body is mapped through toClassDetailModel, a
     * successful response without a body fails with "Empty response body", and any other response
     * fails with its code().
     */
    suspend fun getClassDetailById(classId: String): Device<Exception, ClassDetailModel> {
        AppLogger.debug("getClassDetailById")
        try {
            val result = classDetailApiService.getClassDetails(classId)
            result.let { apiResponse ->
                if (apiResponse.isSuccessful) {
                    apiResponse.body()?.let { data ->
                        val classDetail = data.toClassDetailModel()
                        return Success(classDetail)
                    } ?: return Failure(Exception("Empty response body"))
                } else return Failure(Exception("Failed to fetch class details: ${apiResponse.code()}"))
            }

        } catch (e: Exception) {
            // Both cause and message go into the text, so an exception carrying neither becomes
            // "Exception in fetching class details: null null".
            return Failure(Exception("Exception in fetching class details: ${e.cause} ${e.message}"))
        }
    }

    suspend fun getClassroomNotices(classId: String): Device<Exception, List<NoticeModel>> {
        try {
            AppLogger.debug("getClassroomNotices")
            val result = classDetailApiService.getClassroomNotices(classId)
            result.let { apiResponse ->
                if (apiResponse.isSuccessful && apiResponse.body()?.success == true) {
                    val body = apiResponse.body()
                    if (body != null && body.success) {
                        // A null data list yields Success with an empty list, so callers cannot
                        // tell "no notices" from a missing field.
                        val notices = body.data?.map { dto -> dto.toNoticeModel() } ?: emptyList()
                        return Success(notices)
                    }
                    return Failure(Exception("Failed to fetch notices" + ": " + (body?.message ?: "Unknown error")))
                }
                return Failure(Exception("Failed to fetch notices"))
            }
        } catch (e: Exception) {
            // Unlike the other methods, this message has no prefix and is only the exception
            // message, or "Unknown error" when that is null.
            return Failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun getClassroomStudents(classId: String): Device<Exception, List<StudentEntity>> {
        AppLogger.debug("getClassroomStudents")
        try {
            classDetailApiService.getClassroomStudents(classId)
                .let { apiResponse ->
                    if (apiResponse.isSuccessful) {
                        // Each item is converted with toStudentEntity; an empty list in the body
                        // gives Success with an empty list, not a Failure.
                        apiResponse.body()?.let { data ->
                            val studentEntities = data.map { it.toStudentEntity() }
                            return Success(studentEntities)
                        } ?: return Failure(Exception("Empty response body"))
                    } else return Failure(
                        Exception(
                            "Failed to fetch classroom students: ${apiResponse.code()}"
                        )
                    )
                }
        } catch (e: Exception) {
            // Logs the same text it returns, so the failure appears in the log even if the caller
            // drops it.
            AppLogger.error("Exception in fetching classroom students: ${e.cause} ${e.message}")

            return Failure(Exception("Exception in fetching classroom students: ${e.cause} ${e.message}"))
        }
    }

    suspend fun getGroups(classId: String): Device<Exception, GroupsModel> {
        AppLogger.debug("getGroups")
        try {
            val result = classDetailApiService.getGroups(classId)
            result.let { apiResponse ->
                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()
                    // A successful response still fails when its body is null or reports success =
                    // false; only then is the body's message, or "Unknown error", put into the
                    // Failure.
                    if (body != null && body.success) {
                        val groups = body.toGroupModel()
                        return Success(groups)
                    }
                    return Failure(
                        Exception(
                            "Failed to fetch groups" + ": " + (body?.message
                                ?: "Unknown error")
                        )
                    )
                } else {
                    // Reached only for unsuccessful responses, so the text carries code() and
                    // never the body's message.
                    return Failure(Exception("Failed to fetch groups: ${apiResponse.code()}"))
                }
            }
        } catch (e: Exception) {
            return Failure(Exception("Exception in fetching groups: ${e.cause} ${e.message}"))
        }
    }

    suspend fun joinClass(classId: String): Device<Exception, JoinClassEntity> {
        AppLogger.debug("joinClass")
        try {
            classDetailApiService.joinClass(classId)
                .let { apiResponse ->
                    if (apiResponse.isSuccessful) {
                        // Null token, url or classroomId become empty strings, so a Success can
                        // still hold blank fields that callers must check.
                        apiResponse.body()?.let { data ->
                            val joinClassEntity = JoinClassEntity(
                                token = data.token ?: "",
                                url = data.url ?: "",
                                classroomId = data.classroomId ?: ""
                            )

                            return Success(joinClassEntity)
                        } ?: return Failure(Exception("Empty response body"))
                    } else {
                        // use closes the error body after it is read. If Gson cannot parse it, the
                        // failure is logged and null is returned, so the code() fallback text is
                        // used instead.
                        val errorMessage = apiResponse.errorBody()?.use { errorBody ->
                            try {
                                Gson().fromJson(errorBody.charStream(), JoinClassErrorResponseDto::class.java)
                            } catch (exception: Exception) {
                                AppLogger.exception(exception, "Failed to parse join class error body")
                                null
                            }
                        }?.errorCode ?: "Failed to join class: ${apiResponse.code()}"

                        return Failure(Exception(errorMessage))
                    }
                }
        } catch (e: Exception) {
            return Failure(Exception("Exception in joining class: ${e.cause} ${e.message}"))
        }
    }

    /**
     * Starts a screen share through [ScreenShareContract] with a configuration built from the
     * given values.
     */
    suspend fun publishStartScreenShareEvent(
        liveKitToken: String,
        liveKitUrl: String,
        roomName: String,
        classId: String,
        teacherId: String,
        participationCode: String,
        mediaProjectionIntent: Intent?,
        aspectRatio: Float,
    ): Device<Exception, Unit> {
        AppLogger.debug("publishStartScreenShareEvent")
        // Two failure routes give the same message prefix: a failure value returned by
        // startScreenShare is handled in onFailure, and an exception thrown while building the
        // config or making the call is handled by the catch below.
        return try {
            val config = ScreenShareConfig(
                liveKitToken, liveKitUrl, roomName, classId, teacherId, participationCode, mediaProjectionIntent, aspectRatio
            )
            // fold maps the contract's result straight into Success(Unit) or Failure, so no result
            // value from the contract is passed back to callers.
            screenShareContract.startScreenShare(config).fold(
                onSuccess = {
                    AppLogger.debug("Screen share started successfully for teacher: $teacherId")
                    Success(Unit)
                },
                onFailure = { error ->
                    val errorMessage = "Failed to start screen share: ${error.message}"
                    AppLogger.exception(error, errorMessage)
                    Failure(Exception(errorMessage))
                }
            )
        } catch (e: Exception) {
            // The error is logged with its stack through AppLogger.exception before it is wrapped,
            // because the returned Failure keeps only the message text.
            val errorMessage = "Failed to start screen share: ${e.message}"
            AppLogger.exception(e, errorMessage)
            Failure(Exception(errorMessage))
        }
    }
}
