/*
 * Routes a view click to one of several actions chosen by the integer kind, each treating target
 * as the type that action expects. Kind 0 works on an expandable container and posts a
 * DispatchRunnable to it, kind 2 empties a text field through its delegate, kind 3 hands off to an
 * icon delegate, kind 4 switches password masking, and any kind above 4 or below 0 maps the
 * clicked tab view to its position and passes that on to a ViewPager2. The pairing of kind and
 * target is fixed at construction.
 */
package app.view

import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.landing.ActionDispatcher
import com.google.android.material.appbar.model.view.ViewPagerAppBarView
import com.google.android.material.chip.SeslExpandableContainer
import com.google.android.material.datepicker.n_2
import tabs.TabItemGroup
import tabs.TabSelectionListener
import textfield.ClearTextDelegate
import textfield.IconClickDelegate
import textfield.PasswordToggleDelegate

/**
 * A target whose type does not match its kind fails with ClassCastException at the cast in
 * onClick.
 */
class ClickDispatcher(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val container = target as SeslExpandableContainer
                container.o = container.o xor true
                container.a()
                // post puts the runnable on the view's message queue, so it runs only after this
                // click handler has returned.
                container.post(DispatchRunnable(container, 1))
            }
            1 -> {
                (target as n_2).L()
                throw NullPointerException()
            }
            2 -> {
                val delegate = target as ClearTextDelegate
                val editText: EditText? = delegate.editText
                // With no EditText attached the click does nothing at all, and updateState is
                // skipped as well.
                if (editText != null) {
                    val text: Editable? = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    delegate.updateState()
                }
            }
            3 -> {
                (target as IconClickDelegate).handleClick()
            }
            4 -> { // password show/hide toggle
                val delegate = target as PasswordToggleDelegate
                val textView: TextView? = delegate.textView
                if (textView != null) {
                    // The cursor end is saved before the masking change and put back after it; a
                    // value of -1 means there is no selection, and the check below then skips the
                    // restore.
                    val selectionEnd = textView.selectionEnd
                    val currentTextView: TextView? = delegate.textView
                    if (currentTextView != null && currentTextView.transformationMethod is PasswordTransformationMethod) {
                        delegate.textView.transformationMethod = null
                    } else {
                        delegate.textView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.textView.setSelection(selectionEnd)
                    }
                    delegate.updateState()
                }
            }
            else -> {
                val tabGroup = target as TabItemGroup
                val listener: TabSelectionListener? = tabGroup.listener
                if (listener != null) {
                    val itemViews = tabGroup.itemViews
                    // indexOf gives -1 when the clicked view is not among itemViews, and that
                    // value is passed on unchanged.
                    val indexOf = itemViews.indexOf(view)
                    // The listener must be an ActionDispatcher whose payload is a
                    // ViewPagerAppBarView, or these casts throw ClassCastException.
                    val viewpager: ViewPager2? = ((listener as ActionDispatcher).payload as ViewPagerAppBarView).viewpager
                    if (viewpager != null) {
                        viewpager.c(indexOf)
                    }
                }
            }
        }
    }
}
