/*
 * style takes the layout and returns Unit without touching it, so calls have no effect.
 */
package toolbar

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

/** Styles the floating toolbar container; the stand-in container needs no styling. */
object FloatingToolbarStyler {
    fun style(layout: FloatingToolbarLayout) = Unit
}
