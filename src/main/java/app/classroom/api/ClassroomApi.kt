/*
 * Declares Retrofit endpoints for classroom details, joining by code, students, groups and
 * notices. All calls are suspend functions that return retrofit2.Response, so a non-2xx reply
 * comes back as a Response rather than an exception and callers must check it. Paths are relative
 * and resolve against the Retrofit base URL.
 */
package app.classroom.api

import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.ClassDetailDto
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.GroupsResponseDto
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.JoinClassDto
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.NoticesResponseDto
import com.samsung.android.talrivel.feature.classdetails.data.remote.dto.StudentDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassroomApi {
    @GET("cc/api/v1/classrooms/{classroom_id}")
    suspend fun getClassDetails(@Path("classroom_id")id:String): Response<ClassDetailDto>

    /**
     * Sends the join code as a query parameter with GET; for example, code "AB12" requests
     * cc/api/v1/classrooms/join?code=AB12.
     */
    @GET("cc/api/v1/classrooms/join")
    suspend fun joinClass(@Query("code") code: String): Response<JoinClassDto>

    @GET("cc/api/v1/classrooms/{classroomId}/students")
    suspend fun getClassroomStudents(
        @Path("classroomId") classroomId: String
    ): Response<List<StudentDto>>

    @GET("cc/api/v1/classrooms/{classroomId}/groups")
    suspend fun getGroups(
        @Path("classroomId") classroomId: String,
    ): Response<GroupsResponseDto>

    @GET("cc/api/v1/notices/classrooms/{classroomId}")
    suspend fun getClassroomNotices(
        @Path("classroomId") classroomId: String
    ): Response<NoticesResponseDto>

}
