package evnerex

/**
 * Data class holding the navigation target for ClassDetails.
 */
data class NavigateToClassDetail(
    val classId: String,
    val participationCode: String,
)
