package login

import com.samsung.android.talrivel.feature.auth.domain.entity.AuthEntity
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthError

/**
 * Whole login screen state in one immutable value; each update replaces it through copy, so fields
 * not named keep their earlier values.
 */
data class LoginUiState(
  val isLoading: Boolean,
  val isLoggedIn: Boolean,
  val errorMessage: String?,
  val authorizationUrl: String?,
  val showWebView: Boolean,
  val currentUser: AuthEntity?, // The authenticated user
  val authError: AuthError?, // The specific auth error, if any
  val navigateToLicenseVerification: Boolean, // Navigate to license verification screen
  val showNetworkErrorDialog: Boolean // Show network error dialog
)
