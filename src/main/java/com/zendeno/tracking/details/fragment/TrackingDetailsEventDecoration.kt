/*
 * Draws dotted connectors over the list, once per pair of adjacent visible children that are both
 * event rows. The line spans from the first row's icon bottom to the next row's icon top. Only as
 * many dots as fit after a 16dp margin at each end are drawn, and the group is centered in the
 * gap. Sizes are converted from dp once, at construction.
 */
package com.zendeno.tracking.details.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.dp2px
import com.zendeno.common.views.R
import com.zendeno.tracking.details.fragment.TrackingDetailsViewHolder.ItemEvent

// Draws a dotted line between the icons of consecutive event rows.
internal class TrackingDetailsEventDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dotPaint =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.tracking_details_dot)
            style = Paint.Style.FILL
        }
    private val verticalInset = context.resources.dp2px(16f)
    private val dotGap = context.resources.dp2px(4f)
    private val dotRadius = context.resources.dp2px(2f)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val itemView = parent.getChildAt(index)
            val itemAdapter =
                itemView.let { parent.getChildViewHolder(it) } as? ItemEvent ?: continue
            // getChildAt returns null past the last child, so the final visible row draws no
            // connector.
            val nextView = parent.getChildAt(index + 1) ?: continue
            val nextAdapter =
                nextView.let { parent.getChildViewHolder(it) } as? ItemEvent ?: continue

            val dotStartY = itemView.top + itemAdapter.getIconBottom()
            val dotEndY = nextView.top + nextAdapter.getIconTop()

            val distance = (dotEndY - dotStartY).toFloat()
            val height = distance - 2 * verticalInset
            // Example at 1px per dp: distance 100 leaves height 68, and a pitch of 8 gives 8 dots.
            // The row is then 32 + 28 = 60 tall, so spaceTop is 20 and the first dot center sits
            // 22 below dotStartY. A gap shorter than the margins draws nothing.
            val dotCount = (height / (2 * dotRadius + dotGap)).toInt()

            val totalRowHeight = 2 * dotRadius * dotCount + dotGap * (dotCount - 1).coerceAtLeast(0)
            val spaceTop = ((distance - totalRowHeight) / 2)

            for (i in 0 until dotCount) {
                val dotCenterY = spaceTop + i * (2 * dotRadius + dotGap) + dotRadius
                // Every dot shares the x of the upper row's icon center.
                val dotCenterX = itemView.left + itemAdapter.getIconCenterX()

                c.drawCircle(dotCenterX, dotStartY + dotCenterY, dotRadius, dotPaint)
            }
        }
    }
}
