/*
 * Holds the landing screen's state as an immutable data class: classrooms, notices, current user,
 * loading and refresh flags, classroom error text, and a map from Long keys to Int values.
 * toString and hashCode are overridden so that their output also accounts for two fields fixed at
 * null. equals stays the generated one over the eight constructor properties, and it agrees with
 * this hash because both use the same values.
 */
package classroom

import app.device2.UserInfo
import com.samsung.android.talrivel.core.model.NoticeModel as NoticeItem
import com.samsung.android.talrivel.feature.landing.domain.model.ClassroomsModel as ClassroomItem

data class LandingUiState(
    val classrooms: List<ClassroomItem>,
    val notices: List<NoticeItem>,
    val currentUser: UserInfo?,
    val isLoading: Boolean,
    val classroomsLoading: Boolean,
    val classroomsError: String?,
    val classIconMap: Map<Long, Int>,
    val isRefreshing: Boolean
) {
    // errorMessage and noticesError are always null but still take part in the text and the hash
    override fun toString(): String =
        "LandingUiState(classrooms=" + classrooms + ", notices=" + notices + ", currentUser=" + currentUser +
            ", isLoading=" + isLoading + ", classroomsLoading=" + classroomsLoading +
            ", errorMessage=null, classroomsError=" + classroomsError +
            ", noticesError=null, classIconMap=" + classIconMap + ", isRefreshing=" + isRefreshing + ")"

    override fun hashCode(): Int {
        var result = classrooms.hashCode()
        result = result * 31 + notices.hashCode()
        result = result * 31 + (currentUser?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag still changes the
        // result.
        result = result * 31 + isLoading.hashCode()
        result = result * 31 + classroomsLoading.hashCode()
        // Multiplying by 961 (31 × 31) stands for one 31-step that adds 0 for the null
        // errorMessage and a second step for classroomsError: (r × 31 + 0) × 31 + h = r × 961 + h.
        result = result * 961 + (classroomsError?.hashCode() ?: 0)
        // The same folding accounts for the null noticesError before classIconMap is added.
        result = result * 961 + classIconMap.hashCode()
        result = result * 31 + isRefreshing.hashCode()
        return result
    }
}
