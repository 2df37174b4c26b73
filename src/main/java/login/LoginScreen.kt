/*
 * Renders LoginViewModel's UI state in one Box, layering the WebView for the authorization URL, a
 * spinner, an error text and a blocking retry dialog. The view model drives everything. The screen
 * starts the flow once, hands the WebView client's callbacks to the view model, and turns the
 * state's flags into the onLoggedIn and onLicenseRequired callbacks.
 */
package login

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth2.AuthNetworkErrorAction
import app.auth2.AuthWebViewClient
import com.samsung.android.classcontrols.R

/**
 * The "auth" route: fetches the sign-in page and shows it in a WebView; the page's redirect signs
 * the student in. A restored or new session leads on, and so does a refused licence.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun LoginScreen(viewModel: LoginViewModel, onLoggedIn: () -> Unit, onLicenseRequired: () -> Unit) {
    // Collected with the lifecycle, so updates pause while the screen is stopped, and the effects
    // below see the latest state when it returns.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Handed to AuthWebViewClient together with scope; both live only as long as this composition.
    val pageLoaded = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the authorization flow starts once per entry into the composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.startAuthorizationFlow() }
    // Restarts whenever isLoggedIn changes, so onLoggedIn fires when the value turns true.
    LaunchedEffect(state.isLoggedIn) { if (state.isLoggedIn) onLoggedIn() }
    // The licence page is opened once, then the request is cleared.
    LaunchedEffect(state.navigateToLicenseVerification) {
        if (state.navigateToLicenseVerification) {
            onLicenseRequired()
            // Writes straight to the view model's mutable uiState. Clearing the flag keeps a later
            // return to this route from opening the licence page again.
            viewModel.uiState.value = viewModel.uiState.value.copy(navigateToLicenseVerification = false)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        val url = state.authorizationUrl
        // The WebView is shown only when the flag is set and a URL exists. The factory runs once
        // for this view, so a later URL change does not reload the page.
        if (state.showWebView && url != null) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        // The client reports an auth code or an auth error back to the view model.
                        // It also gets an AuthNetworkErrorAction built with 0, while the retry
                        // button below builds the same action with 1.
                        webViewClient = AuthWebViewClient(
                            viewModel::onAuthCodeReceived,
                            viewModel::onAuthError,
                            pageLoaded,
                            scope,
                            { AuthNetworkErrorAction(viewModel, 0).invoke() },
                            context,
                        )
                        loadUrl(url)
                    }
                },
            )
        }
        if (state.isLoading) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        state.errorMessage?.let { Text(text = it, modifier = Modifier.align(Alignment.Center).padding(24.dp)) }
        // onDismissRequest does nothing, so a tap outside or the back button leaves the dialog up;
        // only the retry button acts.
        if (state.showNetworkErrorDialog) {
            AlertDialog(
                onDismissRequest = {},
                text = { Text(stringResource(R.string.oobl_unable_to_connect)) },
                confirmButton = {
                    TextButton(onClick = { AuthNetworkErrorAction(viewModel, 1).invoke() }) { Text(stringResource(R.string.retry)) }
                },
            )
        }
    }
}
