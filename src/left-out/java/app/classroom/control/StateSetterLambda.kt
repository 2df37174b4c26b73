/*
 * Bundles one-argument callbacks that all work through a single StateHolder: _arity chooses
 * whether the argument is stored in state.value, passed to a function held there, or combined with
 * a NoticeDetail held there. Branch 12 creates a WebView from the detail's HTML and the else
 * branch reloads that HTML into an existing view. Casts throw ClassCastException when the argument
 * or the held value has another type.
 */
package app.classroom.control

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import focus.FocusInfo
import focus.FocusInfoImpl
import geometry.Point
import layout.Coordinates
import notice.NoticeDetail
import runtime.StateHolder
import substitution.TextSwap

class StateSetterLambda(
    @JvmField val state: StateHolder,
    @JvmField val _arity: Int
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        return when (_arity) {
            12 -> {
                val context = p0 as Context
                // The view fills its parent, runs JavaScript and DOM storage, and keeps pinch zoom
                // while hiding the on-screen zoom buttons.
                val view = WebView(context)
                view.layoutParams = FrameLayout.LayoutParams(-1, -1)
                view.settings.javaScriptEnabled = true
                view.settings.domStorageEnabled = true
                view.settings.builtInZoomControls = true
                view.settings.displayZoomControls = false
                view.settings.defaultTextEncodingName = "UTF-8"
                view.loadData((state.value as NoticeDetail).content, "text/html", "utf-8")
                view
            }
            11 -> {
                state.value = p0 as Coordinates
                Unit
            }
            10 -> {
                state.value = p0 as Coordinates
                Unit
            }
            9 -> {
                state.value = p0 as SearchView
                Unit
            }
            8 -> {
                state.value = p0 as Coordinates
                Unit
            }
            7 -> {
                state.value = p0 as Coordinates
                Unit
            }
            6 -> {
                val point = p0 as Point
                (state.value as Function1<Point, Any?>).invoke(point)
                Unit
            }
            5 -> {
                val list = p0 as List<*>
                if (state != null) {
                    state.value = list
                }
                Unit
            }
            4 -> {
                val swap = p0 as TextSwap
                // Stores the substitution text while it is shown and the original text otherwise.
                state.value = if (swap.showingSubstitution) swap.substitution else swap.original
                Unit
            }
            3 -> {
                val focus = p0 as FocusInfo
                // Only FocusInfoImpl is accepted; any other FocusInfo implementation throws on the
                // cast.
                val focused = (focus as FocusInfoImpl).isFocused
                state.value = focused
                Unit
            }
            2 -> {
                val coordinates = p0 as Coordinates
                // Converts the local point 0L to root coordinates and stores it as a Point.
                val position = coordinates.localToRoot(0L)
                state.value = Point(position)
                Unit
            }
            1 -> {
                val value = p0 as Float
                ((state.value as Function1<Float, Any?>).invoke(value) as Number).toFloat()
            }
            0 -> {
                val value = p0 as Float
                (state.value as Function1<Float, Any?>).invoke(value)
                Unit
            }
            else -> {
                val view = p0 as WebView
                // Reads state.value at call time, so a newer NoticeDetail is shown on the next
                // call.
                view.loadData((state.value as NoticeDetail).content, "text/html", "utf-8")
                Unit
            }
        }
    }
}
