/*
 * Draws the outlined card frames around the tracking list's grouped rows and reserves the space
 * they need. getItemOffsets insets headers, shipment items and tracking bubbles so that the lines
 * fall in the gaps around each item. For every attached child, onDraw calls drawGroupBackground,
 * then calls drawBubbleEdges for shipment items. Each of those looks at the neighbouring attached
 * children to decide whether the current row opens or closes a group. All drawing reuses one Paint
 * and one Path, so the draw helpers must run one after another.
 */
package app.tracking.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPxRounded
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DimenIds

class BubbleItemDecoration(
	context: Context,
) : RecyclerView.ItemDecoration() {

	/**
	 * With the sizes below, the dp values convert to whole pixels through dpToPxRounded. At
	 * density 2, for example, this gives 32px, a 2px stroke, 40px and 16px.
	 */
	private val horizontalPadding: Int
	private val strokeWidth: Int
	private val bottomSpacing: Int
	private val topSpacing: Int
	private val cornerRadius : Float

	/**
	 * A single Path reused by every draw call. Each draw calls reset() first so that outlines from
	 * earlier rows never carry over.
	 */
	private var path: Path
	private val paint: Paint

	init {
		val res = context.resources
		horizontalPadding = res.dpToPxRounded(16f)
		strokeWidth = res.dpToPxRounded(1f)
		bottomSpacing = res.dpToPxRounded(20f)
		topSpacing = res.dpToPxRounded(8f)
		cornerRadius = context.resources.getDimension(DimenIds.bubble_corner_radius)
		path = Path()
		paint = Paint(Paint.ANTI_ALIAS_FLAG)
		paint.color = ContextCompat.getColor(context, ColorResIds.dividerPrimary)
		paint.style = Paint.Style.STROKE
		paint.strokeWidth = strokeWidth.toFloat()
	}

	/**
	 * Draws a second, inner frame around a shipment item, inset to the same x as the item's own
	 * left and right offsets. At density 2 that is 2*32+2*2 = 68px. A row opens the frame when the
	 * child before it is not a shipment item, or when there is no child before it. It closes the
	 * frame when the child after it is not one. A lone item takes the opening branch, so it gets a
	 * rounded top and a straight bottom.
	 */
	private fun drawBubbleEdges(
		canvas: Canvas,
		pos: Int,
		rv: RecyclerView,
		viewHolder: TrackingListViewHolder
	) {
		val view = viewHolder.itemView

		// ViewGroup.getChildAt returns null when the index is out of range. The first attached
		// child (pos 0) therefore counts as first in its group.
		val isFirstInGroup = rv.getChildAt(pos - 1)?.let {
			val vh = rv.getChildViewHolder(it)
			vh is TrackingListViewHolder.ShipmentItemViewHolder == false
		} ?: true

		val isLastInGroup = rv.getChildAt(pos + 1)?.let {
			val vh = rv.getChildViewHolder(it)
			vh is TrackingListViewHolder.ShipmentItemViewHolder == false
		} ?: true

		val startX = (horizontalPadding * 2).toFloat() + (strokeWidth * 2)
		val endX = canvas.width.toFloat() - (horizontalPadding * 2).toFloat() - (strokeWidth * 2)
		// The y values include translationY, so the frame follows items while they animate.
		val startY = view.top + view.translationY
		val endY = startY + view.height
		val lineWith = view.width - 2f * cornerRadius

		if (isFirstInGroup) {
			canvas.drawLine(startX, startY + cornerRadius, startX, endY, paint)
			canvas.drawLine(startX, endY, endX, endY, paint)
			canvas.drawLine(endX, startY + cornerRadius, endX, endY, paint)

			// Rounded top edge of the bubble
			path.reset()
			path.moveTo(endX, startY + cornerRadius)
			path.rQuadTo(0f, -cornerRadius, -cornerRadius, -cornerRadius)
			path.rLineTo(-lineWith, 0f)
			path.rQuadTo(-cornerRadius, 0f, -cornerRadius, cornerRadius)
			canvas.drawPath(path, paint)
		} else if (isLastInGroup) {
			canvas.drawLine(startX, startY, startX, endY - cornerRadius, paint)
			canvas.drawLine(endX, startY, endX, endY - cornerRadius, paint)

			// Rounded bottom edge of the bubble
			path.reset()
			path.moveTo(startX, endY - cornerRadius)
			path.rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
			path.rLineTo(lineWith, 0f)
			path.rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)
			canvas.drawPath(path, paint)
		} else {
			canvas.drawLine(startX, startY, startX, endY, paint)
			canvas.drawLine(endX, startY, endX, endY, paint)
			canvas.drawLine(startX, endY, endX, endY, paint)
		}
	}

	/**
	 * Draws the outer group frame. For a header, this is a rounded top with sides down to its
	 * bottom. For items and bubbles, it is two sides, plus a rounded bottom and a full-width
	 * separator when the row closes the group. View types other than these get nothing.
	 */
	private fun drawGroupBackground(
		canvas: Canvas,
		pos: Int,
		rv: RecyclerView,
		viewHolder: TrackingListViewHolder
	) {
		val view = viewHolder.itemView

		if (viewHolder is TrackingListViewHolder.ShipmentHeaderViewHolder) {
			val startY = view.top + view.translationY
			val endY = startY + view.height
			val startX = view.right.toFloat()
			val width = view.width.toFloat()
			val height = view.height.toFloat()
			// The path starts at view.right and moves left by 2*cornerRadius + lineWith. That is
			// width + strokeWidth, so the left edge lands at view.left - strokeWidth, which is
			// horizontalPadding. The item sides use that same x.
			val lineWith = width - 2 * cornerRadius + strokeWidth
			path.reset()
			path.moveTo(startX, endY)

			path.rLineTo(0f, -(height - cornerRadius))
			path.rQuadTo(0f, -cornerRadius, -cornerRadius, -cornerRadius)
			path.rLineTo(-lineWith, 0f)
			path.rQuadTo(-cornerRadius, 0f, -cornerRadius, cornerRadius)
			path.rLineTo(0f, height - cornerRadius)
			canvas.drawPath(path, paint)
		} else if (viewHolder is TrackingListViewHolder.ShipmentItemViewHolder || viewHolder is TrackingListViewHolder.TrackingBubbleViewHolder) {
			// A bubble continues the group just as an item does. Only a different view type, or
			// the end of the attached children, closes it.
			val isLastGroupChild = rv.getChildAt(pos + 1)?.let {
				val childViewHolder = rv.getChildViewHolder(it)
				childViewHolder is TrackingListViewHolder.ShipmentItemViewHolder == false && childViewHolder is TrackingListViewHolder.TrackingBubbleViewHolder == false
			} ?: true

			val startY1 = view.top + view.translationY
			val endY = startY1 + view.height
			// A bubble's line is raised by topSpacing so that it also covers the top offset given
			// in getItemOffsets.
			val startY = startY1 - when (viewHolder is TrackingListViewHolder.TrackingBubbleViewHolder) {
				true -> topSpacing
				false -> 0
			}
			// Worked example with endY 500, horizontalPadding 32 and cornerRadius 16: a closing
			// shipment item gives 500+32-16 = 516. The corner curves then end at 532.
			val endY1 = endY + when {
				viewHolder is TrackingListViewHolder.ShipmentItemViewHolder && isLastGroupChild -> horizontalPadding
				else -> 0
			} - when (isLastGroupChild) {
				true -> cornerRadius
				false -> 0f
			}

			val startX = horizontalPadding.toFloat()
			val endX = canvas.width.toFloat() - horizontalPadding.toFloat() - strokeWidth

			canvas.drawLine(startX, startY, startX, endY1, paint)
			canvas.drawLine(endX, startY, endX, endY1, paint)

			// Closes the group with rounded bottom corners and a separator line below it
			if (isLastGroupChild) {
				path.reset()
				path.moveTo(startX, endY1)
				path.rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
				// The curves add 2*cornerRadius across. The bottom therefore ends exactly at endX,
				// the x of the right side line.
				path.rLineTo(canvas.width.toFloat() - horizontalPadding * 2f - strokeWidth - 2f * cornerRadius, 0f)
				path.rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)
				canvas.drawPath(path, paint)
				// Continuing the example with bottomSpacing 40, the separator sits at 516+40+16 =
				// 572.
				val endY2 = endY1 + bottomSpacing + cornerRadius
				canvas.drawLine(0f, endY2, canvas.width.toFloat(), endY2, paint)
			}
		}
	}

	/**
	 * Types not listed keep the offsets from super.
	 */
	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)
		val viewHolder = parent.getChildViewHolder(view)
		when (viewHolder) {
			is TrackingListViewHolder.ShipmentHeaderViewHolder -> {
				outRect.bottom = 0
				outRect.left = horizontalPadding + strokeWidth
				outRect.right = horizontalPadding + strokeWidth
				outRect.top = horizontalPadding + strokeWidth
			}

			is TrackingListViewHolder.ShipmentItemViewHolder -> {
				// The extra bottom gap applies only to promoted items that are either not
				// highlighted or disabled. Every other item sits flush against the next row.
				outRect.bottom = if (viewHolder.isPromoted && (!viewHolder.isHighlighted || viewHolder.isDisabled)) horizontalPadding + bottomSpacing else 0
				// Items are inset twice as far as headers and bubbles, which leaves room for the
				// inner frame inside the outer one.
				outRect.left = (horizontalPadding * 2) + (strokeWidth * 2)
				outRect.right = (horizontalPadding * 2) + (strokeWidth * 2)
				outRect.top = 0
			}

			is TrackingListViewHolder.TrackingBubbleViewHolder -> {
				outRect.bottom = bottomSpacing
				outRect.left = horizontalPadding + strokeWidth
				outRect.right = horizontalPadding + strokeWidth
				outRect.top = topSpacing
			}
		}
	}

	/**
	 * This runs in onDraw, so the frames are painted beneath the item views.
	 */
	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		super.onDraw(c, parent, state)

		for (i in 0 until parent.childCount) {
			val view = parent.getChildAt(i)
			val viewHolder = parent.getChildViewHolder(view) as? TrackingListViewHolder ?: continue

			drawGroupBackground(c, i, parent, viewHolder)

			if (viewHolder is TrackingListViewHolder.ShipmentItemViewHolder) {
				drawBubbleEdges(c, i, parent, viewHolder)
			}
		}
	}

}
