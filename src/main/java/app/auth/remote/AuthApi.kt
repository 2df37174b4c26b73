/*
 * Retrofit interface for the authentication endpoints. Each path is relative to the base URL set
 * on the Retrofit instance, and each suspend call returns a Response, so non-success statuses come
 * back as values to inspect.
 */
package app.auth.remote

import com.samsung.android.talrivel.feature.auth.data.remote.dto.AuthUrlResponse
import com.samsung.android.talrivel.feature.auth.data.remote.dto.DeviceInformationRequestDto
import com.samsung.android.talrivel.feature.auth.data.remote.dto.LoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {
    @GET("api/v1/auth/url")
    suspend fun getAuthorizationUrl(): Response<AuthUrlResponse>

    @FormUrlEncoded
    @POST("api/v1/login")
    suspend fun login(
        @Field("grant_type") grantType: String,
        @Field("sa_auth_code") saAuthCode: String,
        @Field("state") state: String,
        @Field("client_type") clientType: String,
        @Field("client_id") clientId: String
    ): Response<LoginResponse>

    @POST("api/v1/refresh")
    suspend fun refreshToken(): Response<LoginResponse>

    @POST("api/v1/logout")
    suspend fun logout(): Response<Unit>

    /**
     * userId is URL-encoded into the path, and the request object is serialized as the body by the
     * configured converter.
     */
    @POST("api/v1/users/{userId}/device")
    suspend fun sendDeviceInformation(
        @Path("userId") userId: String,
        @Body request: DeviceInformationRequestDto
    ): Response<Unit>
}
