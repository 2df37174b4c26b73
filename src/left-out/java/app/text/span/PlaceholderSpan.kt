/*
 * Reserves space in text as a span that draws nothing. getSize copies the paint's font metrics
 * into the line metrics and returns a width that is always 0, and getHeight reports the height
 * recorded by getSize.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import s1.a_2

class PlaceholderSpan : ReplacementSpan() {

    var width: Int = 0
        private set

    private var height: Int = 0

    var laidOut: Boolean = false
        private set

    lateinit var fontMetrics: Paint.FontMetricsInt
        private set

    /**
     * Before the first getSize call, laidOut is false, so a_2.b is called with a message before
     * height is returned.
     */
    fun getHeight(): Int {
        if (!laidOut) {
            a_2.b("PlaceholderSpan is not laid out yet.")
        }
        return height
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // Setting laidOut first lets the getHeight calls below pass their check.
        laidOut = true
        paint.textSize
        this.fontMetrics = paint.fontMetricsInt
        if (fontMetrics.descent <= fontMetrics.ascent) {
            a_2.a("Invalid fontMetrics: line height can not be negative.")
        }
        // The ceiling of 0.0 is 0, so width and height stay 0 on every call.
        width = Math.ceil(0.0f.toDouble()).toFloat().toInt()
        height = Math.ceil(0.0f.toDouble()).toFloat().toInt()

        if (fm != null) {
            fm.ascent = fontMetrics.ascent
            fm.descent = fontMetrics.descent
            fm.leading = fontMetrics.leading
            // Example: with ascent -30 and height 0, the test -30 > 0 is false and ascent stays
            // -30; only a positive ascent would be pulled down to 0.
            if (fm.ascent > -getHeight()) {
                fm.ascent = -getHeight()
            }
            fm.top = Math.min(fontMetrics.top, fm.ascent)
            fm.bottom = Math.max(fontMetrics.bottom, fm.descent)
        }

        if (!laidOut) {
            a_2.b("PlaceholderSpan is not laid out yet.")
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) = Unit
}
