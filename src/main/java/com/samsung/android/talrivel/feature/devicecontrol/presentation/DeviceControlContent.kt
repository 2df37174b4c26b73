/*
 * Compose pieces of the device-control screens: a plain Material theme, the centred lock message,
 * and a web view wrapped for Compose.
 */
package com.samsung.android.talrivel.feature.devicecontrol.presentation

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.samsung.android.classcontrols.R

/** The theme of the device-control screens. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

/** What the lock screen shows: the device is locked by the teacher. */
@Composable
fun LockScreenContent() {
    // The column fills the screen on the primary-container colour and centres both texts
    // vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primaryContainer).padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.lock_screen_title), style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
        Text(stringResource(R.string.lock_screen_message), modifier = Modifier.padding(top = 16.dp), textAlign = TextAlign.Center)
    }
}

/** A web view that opens [initialText] and follows its links inside itself. */
@Composable
fun BrowserRoot(modifier: Modifier, initialText: String) {
    // The factory runs only when the view first enters the composition, and there is no update
    // block, so a later initialText does not reload the page.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                // A plain WebViewClient keeps link navigation inside this view instead of handing
                // it to another app.
                webViewClient = WebViewClient()
                // initialText is loaded as a URL.
                loadUrl(initialText)
            }
        },
    )
}
