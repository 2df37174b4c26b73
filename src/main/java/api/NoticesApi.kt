package api

import app.notice.NoticeResult
import retrofit2.Response
import retrofit2.http.GET

/** The notices of all the signed-in student's classrooms. */
interface NoticesApi {
    @GET("cc/api/v1/notices")
    suspend fun getNotices(): Response<NoticeResult>
}
