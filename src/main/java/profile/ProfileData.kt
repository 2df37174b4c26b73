package profile

/**
 * Data class representing user profile information.
 */
data class ProfileData(
    val name: String = "Jordan Lee",
    val schoolName: String = "Lakeview Academy",
    val className: String = "First grade, A Class"
)
