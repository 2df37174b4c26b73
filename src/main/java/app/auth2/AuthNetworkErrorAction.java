/*
 * Zero-argument action on a LoginViewModel's UI state flow, with kind choosing the branch. Kind 0
 * logs the network error and writes a copy with isLoading and showWebView false and the last flag
 * true. Any other kind writes a copy that only sets that last flag to false, then calls
 * startAuthorizationFlow.
 */
package app.auth2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import logging.AppLogger;

import login.LoginUiState;
import login.LoginViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AuthNetworkErrorAction implements Function0 {
    public final int kind;
    public final LoginViewModel viewModel;

    public AuthNetworkErrorAction(LoginViewModel loginViewModel, int i) {
        this.kind = i;
        this.viewModel = loginViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppLogger.instance.log("Network error in auth WebView, showing network error dialog");
                LoginViewModel loginViewModel = this.viewModel;
                MutableStateFlow<LoginUiState> uiState = loginViewModel.getUiState();
                // Every value not being changed is copied from this snapshot, so the new state
                // differs from it only in the three arguments given as literals.
                LoginUiState state = uiState.getValue();
                // Only this path shows the dialog; the other path hides it.
                uiState.setValue(state.copy(false, state.isLoggedIn(), state.getErrorMessage(), state.getAuthorizationUrl(), false, state.getCurrentUser(), state.getAuthError(), state.getNavigateToLicenseVerification(), true));
                break;
            default:
                LoginViewModel loginViewModel2 = this.viewModel;
                MutableStateFlow<LoginUiState> uiState2 = loginViewModel2.getUiState();
                LoginUiState state2 = uiState2.getValue();
                // Only the last argument changes, to false. Loading and web view values are
                // carried over from the snapshot rather than reset.
                uiState2.setValue(state2.copy(state2.isLoading(), state2.isLoggedIn(), state2.getErrorMessage(), state2.getAuthorizationUrl(), state2.getShowWebView(), state2.getCurrentUser(), state2.getAuthError(), state2.getNavigateToLicenseVerification(), false));
                // The state is written before the flow is started again.
                loginViewModel2.startAuthorizationFlow();
                break;
        }
        return Unit.INSTANCE;
    }
}
