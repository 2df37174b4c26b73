/*
 * Drives the sign-in screen by keeping one LoginUiState in a MutableStateFlow and replacing it
 * with a modified copy as each step ends. On creation it tries to restore a saved session.
 * startAuthorizationFlow checks connectivity, fetches the sign-in URL and asks the screen to show
 * the WebView. The WebView's redirect then reaches onAuthCodeReceived, which exchanges the code
 * for the user, or onAuthError. Failures end as the network dialog flag, the licence-verification
 * flag or an error message.
 */
package login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthDependencies
import auth2.AuthRepositoryHolder
import app.auth.model.AuthException
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import navigation.Router
import app.device2.Failure
import app.device2.Success

@HiltViewModel
internal class LoginViewModel @Inject constructor(
    private val authDependencies: AuthDependencies,
    private val router: Router,
    authRepositoryHolder: AuthRepositoryHolder,
    private val authUrlFetcher: AuthRepositoryHolder
) : ViewModel() {

  /**
   * Starts idle and logged out, with every flag false and every nullable field null. Every update
   * copies the current value, so any field a step does not name keeps what an earlier step set.
   */
  private val _uiState =
      MutableStateFlow(
          LoginUiState(
              isLoading = false,
              isLoggedIn = false,
              errorMessage = null,
              authorizationUrl = null,
              showWebView = false,
              currentUser = null,
              authError = null,
              navigateToLicenseVerification = false,
              showNetworkErrorDialog = false))
  
  /** The state itself, as the WebView's callbacks change it. */
  val uiState: MutableStateFlow<LoginUiState> get() = _uiState

  // Expose read-only StateFlow
  val uiStateFlow: StateFlow<LoginUiState> = _uiState.asStateFlow()

  init {
    viewModelScope.launch {
      // Runs once per ViewModel. Only Success(true) changes anything: Success(false) and any
      // Failure leave the initial state, and currentUser stays null even after a restore.
      when (val sessionResult = authUrlFetcher.authRepository.restoreSession()) {
        is Success ->
            if (sessionResult.value) {
              _uiState.value = _uiState.value.copy(isLoggedIn = true)
            }
        is Failure -> {
          // No session to restore do nothing 
        }
      }
    }
  }

  fun startAuthorizationFlow() {
    viewModelScope.launch {
      // Clears the previous message and error before retrying; a network dialog flag set by an
      // earlier attempt is left as it is.
      _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null, authError = null)

      // Check for network connectivity first
      val connectivityManager =
          authDependencies.context.getSystemService(Context.CONNECTIVITY_SERVICE) as
              ConnectivityManager
      val network = connectivityManager.activeNetwork
      val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
      // Counts as online only when an active network reports both INTERNET and VALIDATED; a Wi-Fi
      // network held behind a captive portal, for example, lacks VALIDATED and is treated as
      // offline.
      val hasNetwork =
          network != null &&
              capabilities != null &&
              capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
              capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

      val authUrlResult =
          if (!hasNetwork) {
            // Offline is turned into a Failure here, so it flows through the same branch as a
            // failed fetch and reaches the network dialog through NoNetworkConnection.
            Failure(AuthException(AuthError.NoNetworkConnection))
          } else {
            authDependencies.authRepository.fetchAuthorizationUrl()
          }

      when (authUrlResult) {
        is Success -> {
          val url = authUrlResult.value
          AppLogger.info("Authorization URL fetched, opening WebView")
          _uiState.value =
              _uiState.value.copy(isLoading = false, authorizationUrl = url, showWebView = true)
        }
        is Failure -> {
          val error = authUrlResult.error
          AppLogger.error("Failed to get authorization URL: ${error.message}")
          
          // Null when the error is not an AuthException, so other failures carry no authError.
          val authError = (error as? AuthException)?.authError
          
          // Check if this is a network error
          val isNetworkError = authError is AuthError.NoNetworkConnection ||
              error is java.io.IOException || 
              error.cause is java.io.IOException ||
              error.cause is java.net.UnknownHostException
          
          // Only the error itself and its direct cause are inspected, so an IOException nested
          // deeper falls to the message branch. The dialog path sets no errorMessage.
          if (isNetworkError) {
            // Network error - show network error dialog
            AppLogger.warn("No network connection, showing network error dialog")
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                showWebView = false,
                showNetworkErrorDialog = true
            )
          } else {
            // For other errors, show error message
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                errorMessage = error.message ?: "Failed to get authorization URL",
                authError = authError)
          }
        }
      }
    }
  }

  /**
   * The sign-in page redirected with its code: exchange it for tokens. A licence refusal leads to
   * the licence page, a network error to the dialog, any other refusal to its message.
   */
  fun onAuthCodeReceived(code: String, state: String) {
    AppLogger.log("Auth code received from WebView, exchanging for tokens")
    // Done before launching, so the WebView closes and the spinner shows at once, and the old
    // sign-in URL is dropped.
    _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null, authorizationUrl = null, showWebView = false)
    viewModelScope.launch {
      when (val result = router.authRepository.loginWithAuthCode(code, state)) {
        is Success -> _uiState.value = _uiState.value.copy(isLoading = false, isLoggedIn = true, currentUser = result.value)
        is Failure -> {
          val error = result.error
          val authError = (error as? AuthException)?.authError
          // Checks run in order, so an InvalidLicense refusal goes to licence verification even
          // when a later check would also match. Only IOException failures raise the dialog, and
          // everything else shows the message, falling back to "Login failed".
          _uiState.value = when {
            authError is AuthError.InvalidLicense ->
                _uiState.value.copy(isLoading = false, authError = authError, navigateToLicenseVerification = true)
            error is java.io.IOException || error.cause is java.io.IOException ->
                _uiState.value.copy(isLoading = false, showNetworkErrorDialog = true)
            else ->
                _uiState.value.copy(isLoading = false, errorMessage = error.message ?: "Login failed", authError = authError)
          }
        }
      }
    }
  }

  /** The sign-in page redirected with an error, or the page could not be trusted. */
  fun onAuthError(reason: String) {
    // Runs synchronously and sets only these three fields, so authError and the other flags keep
    // their earlier values.
    _uiState.value = _uiState.value.copy(isLoading = false, showWebView = false, errorMessage = reason)
  }
}
