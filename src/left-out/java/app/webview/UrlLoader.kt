/*
 * Picks one of several actions on url by kind: loading it into a WebView unless already shown,
 * comparing a string to it, passing it to a z_2, or choosing a result string.
 */
package app.webview

import Q3.r_2
import android.webkit.WebView
import ca.H_2
import j1.g_2
import j1.v_2
import j1.x_2
import j1.z_2
import mb.m_2

/** Callback whose behaviour is picked by [kind]; every variant works with the same [url]. */
internal class UrlLoader(
	private val kind: Int,
	private val url: String,
) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? =
		when (this.kind) {
			0 -> {
				p1 as WebView
				// Loading only on a mismatch stops repeated calls from reloading the current page.
				if (p1.url != this.url) {
					p1.loadUrl(this.url)
				}

				Unit
			}

			1 ->
				(p1 as String?) == this.url

			2 -> {
				p1 as z_2
				p1.e(v_2.a, H_2.u0(this.url))
				x_2.b(p1, 5)
				Unit
			}

			3 -> {
				p1 as z_2
				p1.e(v_2.d, this.url)
				Unit
			}

			4 -> {
				p1 as z_2
				p1.e(v_2.a, H_2.u0(this.url))
				x_2.b(p1, 5)
				Unit
			}

			5 -> {
				p1 as z_2
				p1.e(v_2.j, g_2())
				p1.e(v_2.d, this.url)
				Unit
			}

			6 -> {
				p1 as z_2
				p1.e(v_2.L, this.url)
				Unit
			}

			else -> {
				p1 as String
				var target = this.url
				if (m_2.Y(p1)) {
					// An m_2.Y-accepted p1 replaces url only if it is not shorter, so equal
					// lengths pick p1.
					if (p1.length >= target.length) {
						target = p1
					}
				} else {
					target = r_2.g(target, p1)
				}

				target
			}
		}
}
