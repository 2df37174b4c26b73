/*
 * Declares the Retrofit calls that register a device for notifications and remove it again. Both
 * are suspend functions returning Response<Unit>, so callers read the HTTP status and receive no
 * body.
 */
package notification.device

import registration.DeviceRegistrationRequest as DeviceTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit API interface for device notification endpoints
 */
interface DeviceNotificationApi {
    
    @POST("notification/api/device/register")
    suspend fun registerDevice(@Body request: DeviceTokenRequest): Response<Unit>
    
    @DELETE("notification/api/device/{device_id}")
    suspend fun unregisterDevice(@Path("device_id") deviceId: String): Response<Unit>
}
