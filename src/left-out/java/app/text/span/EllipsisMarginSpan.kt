/*
 * Adds no leading margin. On the last line of a layout, when that line has ellipsized characters,
 * it shifts the canvas right by the sum of g_2.o and g_2.p.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

import app.state2.g_2

class EllipsisMarginSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        if (layout == null || paint == null) return
        val line = layout.getLineForOffset(start)
        // Earlier lines, and last lines without ellipsis, leave the canvas untouched.
        if (line != layout.lineCount - 1) return

        val count = layout.getEllipsisCount(line)
        if (count <= 0) return

        // Shift the ellipsized last line by both of its paddings.
        val startX = g_2.o(layout, line, paint)
        val endX = startX + g_2.p(layout, line, paint)
        // A total of zero would make the translate a no-op, so the method returns early.
        if (endX == 0f) return
        canvas!!.translate(endX, 0f)
    }
}
