package app.springs

import android.graphics.RectF

// Default bounds listener that ignores every update.
object EmptyRectListener : (RectF) -> Unit {
    /**
     * The rect is never read, so any value is accepted, including an empty one.
     */
    override fun invoke(rect: RectF) { }
}
