/*
 * Fetches the notice list through api, which must be set before getNotices runs; every exception
 * is logged and returned as Failure.
 */
package remote

import api.NoticesApi
import app.device2.Failure
import app.device2.Result
import app.device2.Success
import com.samsung.android.talrivel.core.model.NoticeModel
import logging.AppLogger

/** The notices as the server lists them. */
class NoticesRemoteDataSource {
    lateinit var api: NoticesApi

    /** Success only for a 2xx answer whose body says success; a missing list is an empty one. */
    suspend fun getNotices(): Result<List<NoticeModel>> = try {
        val response = api.getNotices()
        val message = response.message()
        val body = response.body()
        // A null body fails too, since null != true; the thrown exception carries the HTTP status
        // message.
        if (!response.isSuccessful || body?.success != true) throw Exception(message)
        AppLogger.d("onGetNotices $message")
        Success(body.notices ?: emptyList())
    } catch (e: Exception) {
        AppLogger.e("notice fetch error ${e.message}")
        Failure(e)
    }
}
