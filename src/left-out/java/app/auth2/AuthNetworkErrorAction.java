package app.auth2;

import I9.Unit;

import W9.Function0;

import androidx.lifecycle.L;

import logging.AppLogger;

import login.LoginFlowCoroutine;
import login.LoginUiState;
import login.LoginViewModel;

import pb.z_2;

import sb.W_2;

/**
 * Kind 0 flags the network error in the login state; any other kind resets the state and restarts
 * the login flow.
 */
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
                W_2 uiState = loginViewModel.uiState;
                // Only this path passes true as the last copy argument; the other path passes
                // false.
                uiState.f(null, LoginUiState.copy((LoginUiState) uiState.getValue(), false, null, null, false, null, null, false, true, 238));
                break;
            default:
                LoginViewModel loginViewModel2 = this.viewModel;
                W_2 uiState2 = loginViewModel2.uiState;
                uiState2.f(null, LoginUiState.copy((LoginUiState) uiState2.getValue(), false, null, null, false, null, null, false, false, 255));
                // The state is written before the flow coroutine is started.
                z_2.z(L.h(loginViewModel2), null, null, new LoginFlowCoroutine(loginViewModel2, null, 1), 3);
                break;
        }
        return Unit.a;
    }
}
