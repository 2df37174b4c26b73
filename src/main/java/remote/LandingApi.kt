/*
 * A Retrofit interface in which every call returns Response. Callers therefore read the HTTP
 * status and the error body themselves, instead of getting an exception for a non-2xx reply.
 */
package remote

import com.samsung.android.talrivel.feature.landing.data.source.remote.dto.ClassesListDto
import com.samsung.android.talrivel.feature.landing.data.source.remote.dto.OrderPreferenceRequestDto
import com.samsung.android.talrivel.feature.landing.data.source.remote.dto.OrderPreferenceResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit service of the landing screen: the student's classes, one page at a time, and the order
 * the student saved for them. The paths sit beside ClassroomApi's under `cc/api/v1/classrooms`.
 */
interface LandingApi {
    /**
     * page, size and sort are sent as query parameters; for example, getClassList(0, 20, "s")
     * requests cc/api/v1/classrooms?page=0&size=20&sort=s.
     */
    @GET("cc/api/v1/classrooms")
    suspend fun getClassList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
    ): Response<ClassesListDto>

    @GET("cc/api/v1/classrooms/order-preference")
    suspend fun getOrderPreference(): Response<OrderPreferenceResponseDto>

    /**
     * Response<Unit> carries no useful body, so callers go by isSuccessful alone.
     */
    @PUT("cc/api/v1/classrooms/order-preference")
    suspend fun updateOrderPreference(@Body request: OrderPreferenceRequestDto): Response<Unit>
}
