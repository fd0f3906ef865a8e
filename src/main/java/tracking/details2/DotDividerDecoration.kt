/*
 * Measures the gap between two neighbouring event rows from their holders' content offsets. It
 * fits as many dots as that gap allows after a fixed inset is taken off each end, then centres the
 * dot block vertically in the full gap. The paint and all sizes are resolved once from the context
 * at construction, so each draw pass only does arithmetic.
 */
package tracking.details2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.ui.ResourceUtils
import com.zendeno.common.views.ColorResIds
import kotlin.math.max

/**
 * Draws vertical dots between consecutive [DetailsViewHolder.ItemEventViewHolder] items.
 * Other view holders are skipped.
 */
internal class DotDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dotPaint = Paint().apply {
        color = q4.a_2.c(context, ColorResIds.tracking_details_dot)
        style = Paint.Style.FILL
    }

    private val edgeInset = ResourceUtils.dpToPx(context.resources, 16.0F)
    private val dotSpacing = ResourceUtils.dpToPx(context.resources, 4.0F)
    private val dotRadius = ResourceUtils.dpToPx(context.resources, 2.0F)

    override fun i(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val currentChild = parent.getChildAt(index)
            val currentHolder = parent.k0(currentChild) as? DetailsViewHolder.ItemEventViewHolder ?: continue
            // getChildAt returns null past the last child, so the final laid-out row draws nothing
            // below it. Pairs are formed only among children currently attached to the
            // RecyclerView.
            val nextChild = parent.getChildAt(index + 1) ?: continue
            val nextHolder = parent.k0(nextChild) as? DetailsViewHolder.ItemEventViewHolder ?: continue

            val startY = currentChild.top + currentHolder.contentBottom
            val endY = nextChild.top + nextHolder.contentTop
            val dividerHeight = endY - startY
            val usableHeight = dividerHeight - (edgeInset * 2)
            val dotHeight = dotRadius * 2
            // Example in dp: a gap of 60 leaves 28 usable, and each dot takes 4 plus 4 of spacing,
            // so 28 / 8 truncates to 3 dots. A negative usable height gives a count of zero or
            // below, and repeat then draws nothing.
            val totalDotCount = (usableHeight / (dotHeight + dotSpacing)).toInt()
            val totalDotsHeight = (dotHeight * totalDotCount) + (dotSpacing * max(totalDotCount - 1, 0))
            // For those 3 dots the block is 3 * 4 + 2 * 4 = 20 tall, so the first dot starts (60 -
            // 20) / 2 = 20 below startY.
            val firstDotTop = startY + (dividerHeight - totalDotsHeight) / 2f

            repeat(totalDotCount) { dotIndex ->
                val centerX = (currentChild.left + currentHolder.contentCenterX).toFloat()
                val centerY = firstDotTop + (dotIndex * (dotHeight + dotSpacing)) + dotRadius
                c.drawCircle(centerX, centerY, dotRadius, dotPaint)
            }
        }
    }
}
