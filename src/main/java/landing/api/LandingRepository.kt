/*
 * Wraps the three LandingApi calls in Result values. Each call's HTTP status decides between
 * Success and Failure, and any Exception thrown inside the call is caught and returned as a
 * Failure carrying its cause and message. The class list body is mapped to ClassroomsPageModel,
 * the order preference is read as a name-to-int map, and an update sends the given map together
 * with the current time. Errors are logged through AppLogger for the two order preference calls.
 */
package landing.api

import com.samsung.android.talrivel.feature.landing.data.source.remote.dto.OrderPreferenceRequestDto
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsPageModel
import java.time.Instant
import java.time.format.DateTimeFormatter
import logging.AppLogger
import mapper.toClassroomsPageModel
import remote.LandingApi
import app.device2.Failure
import app.device2.Result
import app.device2.Success

class LandingRepository(
    private val landingApi: LandingApi,
) {
    suspend fun fetchClassList(): Result<ClassroomsPageModel> {
        return try {
            // Only one request is made, for page 0 with up to 100 items sorted by "createdAt,
            // desc"; later pages are never fetched here.
            val response = landingApi.getClassList(page = 0, size = 100, sort = "createdAt, desc")
            if (response.raw().isSuccessful) {
                // A successful status with a null body still becomes a Failure rather than an
                // empty page.
                response.body()?.let {
                    val classroomsPageModel: ClassroomsPageModel =
                        toClassroomsPageModel(it)
                    AppLogger.debug("API SUCCESS ClassListDto -> ${classroomsPageModel.content.size}")
                    Success(classroomsPageModel)
                } ?: Failure(Exception("Failed to fetch ClassListDto - Empty response body"))
            } else {
                Failure(Exception("Failed to fetch ClassListDto - Response Fail: ${response.raw().code} ${response.raw().message}"))
            }
        } catch (e: Exception) {
            Failure(Exception("Failed to fetch ClassListDto - Exception Thrown: ${e.cause} ${e.message}"))
        }
    }

    suspend fun fetchOrderPreference(): Result<Map<String, Int>> {
        return try {
            val response = landingApi.getOrderPreference()
            val responseCode = response.raw().code
            val responseMessage = response.raw().message

            if (response.raw().isSuccessful) {
                // A null body or null map is reported as Success with an empty map, so callers
                // cannot tell it apart from an empty preference set.
                val orderPreferenceMap = response.body()?.orderPreferenceMap ?: emptyMap()
                AppLogger.debug("API SUCCESS GetOrderPreference -> mapSize: ${orderPreferenceMap.size}")
                Success(orderPreferenceMap)
            } else {
                AppLogger.error("API FAIL GetOrderPreference -> $responseCode $responseMessage")
                val errorMessage = "Failed to fetch OrderPreference - Response Fail: $responseCode $responseMessage"
                Failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage =
                "Failed to fetch OrderPreference - Exception: ${e.cause} ${e.message}"
            AppLogger.error("API ERROR GetOrderPreference -> ${e.cause} ${e.message}")
            Failure(Exception(errorMessage))
        }
    }

    /**
     * LinkedHashMap keeps the insertion order of entries, and that same map is passed unchanged
     * into the request DTO.
     */
    suspend fun updateOrderPreference(
        orderPreference: LinkedHashMap<String, Int>
    ): Result<Unit> {
        return try {
            // ISO_INSTANT formats the current UTC instant with a trailing Z, and it is computed
            // once per call.
            val nowTimestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
            val requestDto = OrderPreferenceRequestDto(
                orderPreferenceMap = orderPreference,
                timestamp = nowTimestamp,
            )
            val response = landingApi.updateOrderPreference(requestDto)
            val responseCode = response.raw().code
            val responseMessage = response.raw().message

            // Success depends only on the status; the response body is not read.
            if (response.raw().isSuccessful) {
                AppLogger.debug("API SUCCESS UpdateOrderPreference -> mapSize: ${orderPreference.size}")
                Success(Unit)
            } else {
                AppLogger.error("API FAIL UpdateOrderPreference -> $responseCode $responseMessage")
                val errorMessage = "Failed to update OrderPreference - Response Fail: $responseCode $responseMessage"
                Failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            val errorMessage =
                "Failed to update OrderPreference - Exception: ${e.cause} ${e.message}"
            AppLogger.error("API ERROR UpdateOrderPreference -> ${e.cause} ${e.message}")
            Failure(Exception(errorMessage))
        }
    }
}
