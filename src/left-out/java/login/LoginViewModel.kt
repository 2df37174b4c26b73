package login

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth2.AuthDependencies
import auth2.AuthRepositoryHolder
import autherror.AuthException
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import navigation.Router
import app.device2.Failure
import app.device2.Success

internal class LoginViewModel(
    private val authDependencies: AuthDependencies,
    private val router: Router,
    authRepositoryHolder: AuthRepositoryHolder,
    private val authUrlFetcher: AuthRepositoryHolder
) : ViewModel() {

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
  
  // Expose read-only StateFlow
  val uiStateFlow: StateFlow<LoginUiState> = _uiState.asStateFlow()

  init {
    viewModelScope.launch {
      // A Failure leaves the state untouched; only a Success holding true marks the user as logged
      // in.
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
      // Clears earlier errors before the attempt, so a retry never shows the previous failure's
      // message.
      _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null, authError = null)

      // Check for network connectivity first
      val connectivityManager =
          authDependencies.context.getSystemService(Context.CONNECTIVITY_SERVICE) as
              ConnectivityManager
      val network = connectivityManager.activeNetwork
      val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
      // VALIDATED means the network passed the system connectivity check, not just that it is
      // connected.
      val hasNetwork =
          network != null &&
              capabilities != null &&
              capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
              capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

      val authUrlResult =
          if (!hasNetwork) {
            // Builds a failure locally so the offline case reaches the network-error branch
            // without sending a request.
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
          
          // Null when the error is not an AuthException.
          val authError = (error as? AuthException)?.authError
          
          // Check if this is a network error
          val isNetworkError = authError is AuthError.NoNetworkConnection ||
              error is java.io.IOException || 
              error.cause is java.io.IOException ||
              error.cause is java.net.UnknownHostException
          
          // A network error is the local offline check or an IOException, either thrown directly
          // or as the cause. These errors show the dialog instead of a message.
          if (isNetworkError) {
            // Network error - show network error dialog
            AppLogger.warn("No network connection, showing network error dialog")
            // errorMessage stays null here because it was cleared when the flow started.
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

}
