/*
 * Reserves no margin, but on a layout's final line ending in a trailing break it shifts the canvas
 * right by that line's indent plus trailing width.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import o3.LayoutUtils

class LastLineMarginSpan : LeadingMarginSpan {

    /**
     * Zero width leaves line wrapping unchanged, so this span only affects drawing.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas,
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
        // Only the layout's final line qualifies.
        val isLastLine = line == layout.lineCount - 1
        if (isLastLine && LayoutUtils.hasTrailingBreak(layout, line)) {
            val indent = SpanMetrics.lineIndentWidth(layout, line, paint)
            val trailing = SpanMetrics.lineTrailingWidth(layout, line, paint)
            val finalIndent = indent + trailing
            // A zero total skips the translate.
            if (finalIndent == 0f) return
            canvas.translate(finalIndent, 0f)
        }
    }
}
