package app.flow

import androidx.datastore.preferences.core.Preferences
import app.classroom.events.ConnectedEvent
import app.device2.NetworkConfig
import app.device2.UserInfo
import app.search.RecentSearch as NoticeRecentSearchModel
import app.notices.ui.NoticeUiState
import app.screenshare2.ScreenShareUiState
import com.samsung.android.talrivel.core.model.ClassroomIconModel
import com.samsung.android.talrivel.core.model.NoticeModel
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeEntity
import com.samsung.android.classcontrols.feature.notices.data.source.local.entity.NoticeRecentSearchEntity
import kotlinx.coroutines.flow.FlowCollector

// --- Flow Transformation Collectors ---

/** Transforms each upstream value according to [kind] and passes the result on to [downstream]. */
class NoticeMappingCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Each kind casts the value to the type it expects. An upstream of another type fails with
     * ClassCastException at the first emit rather than passing through.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Case 0: UserInfo?
            // Extracts UserInfo from the preferences only if a user id or e-mail is stored.
            0 -> {
                val prefs = value as Preferences
                val userId = prefs[UserSessionRepository.userIdKey]
                val email = prefs[UserSessionRepository.userEmailKey]
                // Either key alone is enough. Every absent field becomes "", including whichever
                // of id and e-mail is missing. If both are absent, null is emitted rather than an
                // empty UserInfo.
                val userInfo = if (userId != null || email != null) {
                    UserInfo(
                        id = userId ?: "",
                        email = email ?: "",
                        firstName = prefs[UserSessionRepository.userFirstNameKey] ?: "",
                        lastName = prefs[UserSessionRepository.userLastNameKey] ?: "",
                        saUserId = prefs[UserSessionRepository.userSaUserIdKey] ?: "",
                        role = prefs[UserSessionRepository.userRoleKey] ?: "",
                        profilePicUrl = prefs[UserSessionRepository.userProfilePicUrlKey]
                            ?: "",
                        orgId = prefs[UserSessionRepository.userOrgIdKey] ?: "",
                        middleName = prefs[UserSessionRepository.userMiddleNameKey] ?: "",
                        nickName = prefs[UserSessionRepository.userNickNameKey] ?: "",
                        accountType = prefs[UserSessionRepository.userAccountTypeKey] ?: "",
                    )
                } else null
                downstream.emit(userInfo)
            }

            // Case 1: String
            // Extracts the stored user id, or an empty string.
            1 -> {
                val prefs = value as Preferences
                // This reads userSaUserIdKey, so an absent key and a stored "" both give "".
                downstream.emit(prefs[UserSessionRepository.userSaUserIdKey] ?: "")
            }

            // Case 2: Boolean
            // Whether a user id or e-mail is stored.
            2 -> {
                val prefs = value as Preferences
                // This is the same condition as kind 0, so it is true exactly when kind 0 emits a
                // non-null UserInfo.
                downstream.emit(
                    prefs[UserSessionRepository.userIdKey] != null ||
                            prefs[UserSessionRepository.userEmailKey] != null
                )
            }

            // Case 3: List<NoticeModel>
            // Maps database entities to domain models for the notice list.
            3 -> {
                val entities = value as List<NoticeEntity>
                downstream.emit(
                    entities.map { entity ->
                        NoticeModel(
                            id = entity.id,
                            classroomId = entity.classroomId,
                            classroomName = entity.classroomName,
                            title = entity.title,
                            content = entity.content,
                            createdAt = entity.createdAt,
                            noticeIcon = ClassroomIconModel(entity.classroomIcon, entity.iconColorId),
                            teacherName = entity.teacherName
                        )
                    }
                )
            }

            // Case 4: List<NoticeRecentSearchModel>
            // Maps the local search history entities to domain models.
            4 -> {
                val entities = value as List<NoticeRecentSearchEntity>
                downstream.emit(
                    entities.map { entity ->
                        NoticeRecentSearchModel(entity.id, entity.searchContent, entity.lastUsedAt)
                    }
                )
            }

            // Case 5: String
            // Extracts the search query from NoticeUiState.
            5 -> {
                val state = value as NoticeUiState
                downstream.emit(state.searchQuery)
            }

            // Case 6: List<String>
            // Suggestion list: up to 3 teachers, up to 3 classrooms, then the fallbacks, without duplicates and shuffled.
            6 -> {
                val models = value as List<NoticeModel>
                val fallbacks = NetworkConfig.fallbackNames

                // Null classroom names are dropped before the first three distinct ones are taken.
                // Teacher names below are not filtered this way.
                val classrooms = models
                    .mapNotNull { it.classroomName }
                    .distinct()
                    .take(3)

                val teachers = models
                    .map { it.teacherName }
                    .distinct()
                    .take(3)

                // The final distinct removes names shared across the three groups. For example,
                // teachers [A, B], classrooms [B, C] and fallbacks [C, D] give A, B, C and D in
                // random order.
                downstream.emit(
                    (teachers + (classrooms + fallbacks))
                        .distinct()
                        .toMutableList()
                        .apply { shuffle() }
                )
            }

            // Case 7: Boolean
            // Reconnecting flag of ScreenShareUiState.
            7 -> {
                val state = value as ScreenShareUiState
                downstream.emit(state.isReconnecting)
            }

            // Case 9: ConnectedEvent
            // Passes on connection events only.
            9 -> {
                // Any other value is dropped without emitting, so downstream sees only
                // ConnectedEvent instances.
                if (value is ConnectedEvent) {
                    downstream.emit(value)
                }
            }

            // Passes on non-null values only.
            else -> {
                if (value != null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
