/*
 * Screen-share error state whose toString prints it as Error(message=…).
 */
package app.classdetails.state

data class ErrorState(
    val message: String
) : ScreenShareUiState {
    override fun toString(): String = "Error(message=$message)"
}
