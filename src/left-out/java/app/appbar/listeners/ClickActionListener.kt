/*
 * Sends a click to one of four handlers chosen by actionType, with target and container cast to
 * the types that handler needs. Types 0 and 1 hand off to SuggestAppBarView's static handlers.
 * Type 2 leaves search mode on the notices screen. Any other value moves a view pager to the tab
 * that was clicked.
 */
package app.appbar.listeners

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.ButtonModel
import com.google.android.material.appbar.model.view.SuggestAppBarView
import com.google.android.material.appbar.model.view.ViewPagerAppBarView
import com.samsung.android.classcontrols.feature.notices.presentation.NoticesActivity
import pagertabs.ViewPagerTabCallback
import tablayout.TabLayoutView
import tablayout.TabSelectionCallback

class ClickActionListener(
    val target: Any,
    val container: ViewGroup,
    val actionType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            TYPE_BUTTON_MODEL -> SuggestAppBarView.a(target as ButtonModel, container as SuggestAppBarView, v)

            TYPE_ON_CLICK_LISTENER -> SuggestAppBarView.b(target as AppBarModel.OnClickListener, container as SuggestAppBarView, v)
            TYPE_SEARCH_CLOSE -> {
                val activity = target as NoticesActivity
                val toolbar = container as Toolbar
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                // Hides the keyboard before search mode is switched off; if the service lookup
                // gives no InputMethodManager, the hide is skipped.
                imm?.hideSoftInputFromWindow(toolbar.windowToken, 0)
                activity.getViewModel().setSearchMode(false)
            }
            else -> {
                val listener = target as TabSelectionCallback
                val layout = container as TabLayoutView

                // The clicked view's position in layout.content becomes the page index. The
                // listener must be a ViewPagerTabCallback whose appBarView is a
                // ViewPagerAppBarView, otherwise the casts below throw.
                val curr = layout.content.indexOf(v)
                val vp = ((listener as ViewPagerTabCallback).appBarView as ViewPagerAppBarView).viewpager
                vp?.c(curr)
            }
        }
    }

    companion object {
        private const val TYPE_BUTTON_MODEL = 0
        private const val TYPE_ON_CLICK_LISTENER = 1
        private const val TYPE_SEARCH_CLOSE = 2
    }
}
