package app.coroutines2

import android.view.WindowManager

/** The step that the overlay windows take on Android 14 and later. */
object WindowParamsApi34 {
    /** Nothing in the tree says what this step changes, so the parameters stay as they are. */
    fun configure(params: WindowManager.LayoutParams) = Unit
}
