/*
 * Passes the notice list and its refresh straight through to NoticesRepository, adding no logic of
 * its own.
 */
package app.notices.domain

import javax.inject.Inject
import notices.NoticesRepository

/** Use cases on the notices: the stored list and its refresh from the server. */
class NoticeStore @Inject constructor(private val repository: NoticesRepository) {
    val notices get() = repository.notices

    suspend fun refresh() = repository.refresh()
}
