/*
 * Carries two optional boot values; toString prints both, including nulls.
 */
package app.boot

data class BootIntentData(
    val classId: String?,
    val participationCode: String?
) {
    override fun toString(): String {
        return "BootIntentData(classId=$classId, participationCode=$participationCode)"
    }
}
