/*
 * Keeps the view that hosts a sheet: it is null until attach is called, and only attach sets it.
 */
package app.ui.sheet

import android.view.View

/** State of a bottom-anchored dialog sheet; the sheet's content attaches the view that hosts it. */
class DialogSheetState {
    var view: View? = null
        private set

    fun attach(view: View) {
        this.view = view
    }
}
