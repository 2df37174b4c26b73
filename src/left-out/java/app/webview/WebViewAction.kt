package app.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import app.ui.layout.ViewDisposableEffect

/** Callback whose behaviour is picked by [kind]; every variant works on the same [view]. */
internal class WebViewAction(
	private val kind: Int,
	private val view: WebView,
) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? =
		when (this.kind) {
			// Kinds 0 and 1 use the Context only for the cast and both return the same view, never
			// a new one.
			0 -> {
				p1 as Context
				this.view
			}

			1 -> {
				p1 as Context
				this.view
			}

			else -> {
				p1 as DisposableEffectScope
				ViewDisposableEffect(7, this.view)
			}
		}
}
