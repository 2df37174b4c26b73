/*
 * Watches the login WebView and turns what it sees into callbacks. onPageStarted clears the shared
 * pageLoaded state and onPageFinished sets it, so the UI can tell when a page is still loading.
 * Redirect URLs are checked for an authorization code with its state, or for an error, and are
 * reported through the constructor lambdas. Main-frame load failures and TLS errors become either
 * a network error or an auth error, depending on whether the device has validated connectivity.
 */
package app.auth2

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.AppLogger
import androidx.compose.runtime.MutableState as X_2
import kotlinx.coroutines.CoroutineScope as e0_2

/**
 * 認証WebView用のカスタムWebViewClient - ログイン画面の読み込み失敗を検出してエラーハンドリングを行う
 */
class AuthWebViewClient(
    private val onCodeReceived: (code: String, state: String) -> Unit,
    private val onAuthError: (reason: String) -> Unit,
    private val pageLoaded: X_2<Boolean>,
    private val scope: e0_2,
    private val onNetworkError: () -> Unit,
    private val context: Context
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageLoaded.value = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageLoaded.value = true

        // Flushes cookies to persistent storage so those set during login are kept.
        CookieManager.getInstance().flush()

        // Two seconds later, a page with zero content height is only logged; no callback fires.
        view?.postDelayed({
            if (view.contentHeight == 0) AppLogger.log.warn("Blank page detected after onPageFinished (contentHeight=0)")
        }, 2000)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url ?: return false
        AppLogger.d("shouldOverrideUrlLoading called")

        // redirect_uriに含まれるcodeとstateをキャプチャして認可コードを処理する
        val code = url.getQueryParameter("code")
        val state = url.getQueryParameter("state")
        // Both parameters must be present. A redirect carrying only one of them falls through to
        // the error check and otherwise loads normally.
        if (code != null && state != null) {
            AppLogger.d("Auth code captured from redirect URL — login flow success")
            onCodeReceived(code, state)
            // Returning true stops the WebView from loading the redirect URL itself.
            return true
        }

        // エラーリダイレクトを検出して処理する
        val error = url.getQueryParameter("error")
        if (error != null) {
            val errorDescription = url.getQueryParameter("error_description")
            AppLogger.e("Auth error in redirect: error=$error description=$errorDescription")
            // The description is preferred over the bare error code when it is present.
            onAuthError(errorDescription ?: error)
            return true
        }

        return false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        AppLogger.e("WebView error: ${error?.errorCode ?: -1} - ${error?.description?.toString()}")
        // On newer API levels this fires for any failed request; only a failed main page shows the
        // dialog.
        if (request?.isForMainFrame != true) return
        AppLogger.w("Error in auth WebView, showing network error dialog")
        onNetworkError()
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The legacy callback has no request, so every error it reports is treated as a page
        // failure.
        AppLogger.e("WebView error (legacy): $errorCode - $description")
        AppLogger.w("Legacy error in auth WebView, showing network error dialog")
        onNetworkError()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        AppLogger.e("SSL error: ${error?.primaryError}")

        // ネットワーク接続を確認して、実際に接続できているかチェックする
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = if (activeNetwork != null) {
            connectivityManager.getNetworkCapabilities(activeNetwork)
        } else {
            null
        }

        // Both capabilities are required, so a network that has internet but is not yet validated,
        // such as one behind a captive portal, counts as disconnected.
        val isConnected = activeNetwork != null &&
            networkCapabilities != null &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        if (!isConnected) {
            AppLogger.w("No network connection detected, showing network error dialog")
            onNetworkError()
        } else {
            // ネットワーク接続があるが証明書エラーがある場合は、セキュリティのためエラーとして処理する
            handler?.cancel()
            onAuthError("SSL certificate error")
        }
    }
}
