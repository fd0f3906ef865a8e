/*
 * Draws outlined, round-cornered frames around multi-item shipment groups in a RecyclerView list.
 * getItemOffsets reserves space around header, item and bubble rows so the lines fit in the gaps.
 * onDrawOver walks the visible children, drawing an outer frame per group with drawGroupBackground
 * and an inner box around consecutive item rows with drawItemBorders. Group edges are found from
 * neighbouring child views, so a missing neighbour at the edge of the visible area counts as a
 * group edge. One Path is shared and reset before each use.
 */
package com.zendeno.tracking.list.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.dp2pxSize
import com.zendeno.common.views.R

/**
 * Lines are drawn with one stroked paint after the children are drawn, so they sit on top of row
 * content.
 */
class TrackingListMultiItemShipmentDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    /**
     * All sizes are in pixels; gutter and strokeWidth set both the insets in getItemOffsets and
     * the x positions of drawn lines, so changing one moves both.
     */
    private val gutter = context.resources.dp2pxSize(16f)
    private val strokeWidth = context.resources.dp2pxSize(1f)
    private val groupSpacing = context.resources.dp2pxSize(20f)
    private val bubbleInset = context.resources.dp2pxSize(8f)
    private val cornerRadius = context.resources.getDimension(R.dimen.bubble_corner_radius)
    /**
     * Reused for every curved outline; each branch resets it first so segments from the previous
     * child are not drawn again.
     */
    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.dividerPrimary)
        style = Paint.Style.STROKE
        strokeWidth = this@TrackingListMultiItemShipmentDecoration.strokeWidth.toFloat()
    }

    /**
     * Draws the inner box around one item row, picking top, bottom or middle pieces by whether
     * neighbouring children are item rows. A row that is both first and last takes the
     * first-in-group branch, so it gets rounded top corners and a straight bottom. A following
     * bubble row counts as a non-item here, which closes the inner box before it.
     */
    private fun drawItemBorders(
        canvas: Canvas,
        index: Int,
        parent: RecyclerView,
        holder: TrackingListViewHolder
    ) {
        val item = holder.itemView
        val isFirstInGroup = parent.getChildAt(index - 1)?.let {
            parent.getChildViewHolder(it) !is TrackingListViewHolder.MultiItemShipmentItem
        } ?: true
        val isLastInGroup = parent.getChildAt(index + 1)?.let {
            parent.getChildViewHolder(it) !is TrackingListViewHolder.MultiItemShipmentItem
        } ?: true

        // Matches the item inset from getItemOffsets: with gutter 16 px and strokeWidth 1 px,
        // leftX is 34 and rightX sits 34 px in from the right edge.
        val leftX = gutter * 2f + strokeWidth * 2f
        val rightX = canvas.width - gutter * 2f - strokeWidth * 2f
        val groupWidth = item.width - 2f * cornerRadius

        // translationY is added so the lines follow rows during item animations.
        val top = item.top + item.translationY
        val bottom = top + item.height

        when {
            isFirstInGroup -> {
                // Top item
                // draw from inner corner of rounded corner and down left side
                canvas.drawLine(leftX, top + cornerRadius, leftX, bottom, paint)
                // draw bottom
                canvas.drawLine(leftX, bottom, rightX, bottom, paint)
                // draw right side
                canvas.drawLine(rightX, top + cornerRadius, rightX, bottom, paint)
                // draw rounded top corners and top line
                path.reset()
                path.moveTo(rightX, top + cornerRadius)
                path.rQuadTo(0f, -cornerRadius, -cornerRadius, -cornerRadius)
                path.rLineTo(-groupWidth, 0f)
                path.rQuadTo(-cornerRadius, 0f, -cornerRadius, cornerRadius)
                canvas.drawPath(path, paint)
            }
            isLastInGroup -> {
                // Last item
                // draw left side down to the rounded corner
                canvas.drawLine(leftX, top, leftX, bottom - cornerRadius, paint)
                // draw right side down to the rounded corner
                canvas.drawLine(rightX, top, rightX, bottom - cornerRadius, paint)
                // draw rounded bottom corners and bottom line
                path.reset()
                path.moveTo(leftX, bottom - cornerRadius)
                path.rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
                path.rLineTo(groupWidth, 0f)
                path.rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)

                canvas.drawPath(path, paint)
            }
            else -> {
                // Middle of group, draw vertical sides and bottom
                canvas.drawLine(leftX, top, leftX, bottom, paint)
                canvas.drawLine(rightX, top, rightX, bottom, paint)
                canvas.drawLine(leftX, bottom, rightX, bottom, paint)
            }
        }
    }

    /**
     * Draws a group's outer frame: the header gives the rounded top and both sides, item and
     * bubble rows extend the sides, and the last of them closes the frame with a rounded bottom
     * and a full-width separator below it. Other row types draw nothing.
     */
    private fun drawGroupBackground(
        canvas: Canvas,
        index: Int,
        parent: RecyclerView,
        holder: TrackingListViewHolder
    ) {
        val item = holder.itemView
        when (holder) {
            is TrackingListViewHolder.MultiItemShipmentHeader -> {
                val top = item.top + item.translationY
                val rightX = item.right.toFloat()
                val itemWidth = item.width.toFloat()
                val itemHeight = item.height.toFloat()
                val groupWidth = itemWidth - 2 * cornerRadius + strokeWidth

                path.reset()

                // Starts at the header's bottom-right, runs up, across and down the left side, and
                // leaves the bottom open so the rows below continue the sides.
                path.moveTo(rightX, top + itemHeight)
                path.rLineTo(0f, -(itemHeight - cornerRadius))
                path.rQuadTo(0f, -cornerRadius, -cornerRadius, -cornerRadius)
                path.rLineTo(-groupWidth, 0f)
                path.rQuadTo(-cornerRadius, 0f, -cornerRadius, cornerRadius)
                path.rLineTo(0f, itemHeight - cornerRadius)
                canvas.drawPath(path, paint)
            }
            is TrackingListViewHolder.MultiItemShipmentItem,
            is TrackingListViewHolder.MultiItemShipmentBubble -> {
                // Unlike drawItemBorders, a following bubble keeps the group open, because the
                // bubble sits inside the outer frame.
                val isLastInGroup = parent.getChildAt(index + 1)?.let {
                    val holderAfter = parent.getChildViewHolder(it)
                    holderAfter !is TrackingListViewHolder.MultiItemShipmentItem &&
                        holderAfter !is TrackingListViewHolder.MultiItemShipmentBubble
                } ?: true

                // A bubble row's lines start bubbleInset higher to cover the top offset
                // getItemOffsets gave it.
                val top =
                    item.top + item.translationY - when (holder) {
                        is TrackingListViewHolder.MultiItemShipmentBubble -> bubbleInset
                        else -> 0
                    }

                // For a last item row the sides reach into its gutter-sized bottom offset, then
                // stop cornerRadius short for the curve: with gutter 16 and cornerRadius 8, the
                // side ends 8 px below the row and the curve reaches 16 px below.
                val bottom = item.top + item.translationY + item.height +
                    when (holder) {
                        is TrackingListViewHolder.MultiItemShipmentItem ->
                            when (isLastInGroup) {
                                true -> gutter
                                false -> 0
                            }
                        else -> 0
                    } - when (isLastInGroup) {
                        true -> cornerRadius
                        else -> 0f
                    }

                // draw vertical lines left and right to full height of group item
                canvas.drawLine(gutter.toFloat(), top, gutter.toFloat(), bottom, paint)
                // The right side sits one stroke width inside the gutter so it mirrors the left
                // line at x = gutter.
                canvas.drawLine(
                    canvas.width.toFloat() - gutter - strokeWidth,
                    top, canvas.width.toFloat() - gutter - strokeWidth, bottom, paint
                )

                if (isLastInGroup) {
                    // draw line at bottom of full group
                    path.reset()
                    path.moveTo(gutter.toFloat(), bottom)
                    path.rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
                    // Spans the canvas width minus both gutters, the stroke and both corner
                    // curves, so the path ends at x = width - gutter - strokeWidth, on the right
                    // side line.
                    path.rLineTo(
                        canvas.width.toFloat() - gutter * 2f - strokeWidth -
                            2f * cornerRadius,
                        0f
                    )
                    path.rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)
                    canvas.drawPath(path, paint)

                    // Full-width separator groupSpacing below the lowest point of the bottom
                    // curve.
                    val lineBottom = bottom + groupSpacing + cornerRadius
                    canvas.drawLine(0f, lineBottom, canvas.width.toFloat(), lineBottom, paint)
                }
            }
            is TrackingListViewHolder.Banner,
            is TrackingListViewHolder.ActionPromptItem,
            is TrackingListViewHolder.TrackingItem,
            is TrackingListViewHolder.InAppMessagingBannerItem -> {
                // do nothing
            }
        }
    }

    /**
     * Offsets must agree with the drawing math: item rows sit two gutters and two strokes in,
     * inside the outer frame, which header and bubble rows sit one gutter and stroke in from.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val holder = parent.getChildViewHolder(view)
        when (holder) {
            is TrackingListViewHolder.MultiItemShipmentHeader -> {
                val inset = gutter + strokeWidth

                outRect.set(inset, inset, inset, 0)
            }
            is TrackingListViewHolder.MultiItemShipmentItem -> {
                val inset = gutter * 2 + strokeWidth * 2
                outRect.set(
                    inset,
                    0,
                    inset,
                    when (holder.isLastViewHolderInGroup) {
                        // A last item row followed by a visible bubble outside edit mode gets no
                        // bottom offset, as the bubble's own offsets close the group; otherwise
                        // gutter plus groupSpacing leaves room for the rounded bottom and the
                        // separator.
                        true ->
                            when {
                                holder.hasBubble && !holder.isEditMode -> 0
                                else -> (gutter + groupSpacing)
                            }
                        else -> 0
                    }
                )
            }
            is TrackingListViewHolder.MultiItemShipmentBubble -> {
                val inset = gutter + strokeWidth
                // For a last bubble the separator lands groupSpacing below the row, exactly at the
                // lower edge of this offset.
                outRect.set(inset, bubbleInset, inset, groupSpacing)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * index is the position among attached children, which the helpers use to inspect neighbours;
     * children without a TrackingListViewHolder are skipped.
     */
    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)

        (0 until parent.childCount).forEach { index ->
            val holder =
                parent.getChildViewHolder(parent.getChildAt(index)) as? TrackingListViewHolder
            if (holder != null) {
                drawGroupBackground(canvas, index, parent, holder)
                if (holder is TrackingListViewHolder.MultiItemShipmentItem) {
                    drawItemBorders(canvas, index, parent, holder)
                }
            }
        }
    }
}
