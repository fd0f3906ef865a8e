package app.diffadapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dpToPxRounded
import com.melsanor.apputils.appcompat.ui.applyAlpha

/**
 * Divider types returned by [DividerProvider] are bit flags:
 * 0 draws nothing, 1 draws above the item, 2 draws below it.
 */
class DividerDecoration(
		private val context: Context,
		private val dividerDelegate: DividerProvider
) : RecyclerView.ItemDecoration() {

	/**
	 * One Paint is reused for every rect; its color is set right before each draw.
	 */
	private val paint = Paint()

	private var backgroundColor: Int = Color.WHITE
	private var dividerColor = 0
	private var thickness = 0
	private var startInset = 0
	private var endInset = 0
	private var drawOver = false

	init {
		// Resources
		val ta = context.obtainStyledAttributes(null, R.styleable.DividerDecoration,
				R.attr.bonDividerDecorationStyle, R.style.Widget_AppUtils_DividerDecoration)
		setThickness(ta.getDimensionPixelSize(
				R.styleable.DividerDecoration_bonDividerThickness, context.resources.dpToPxRounded(1F)))
		// Must be opaque, or setBackgroundColor throws while the decoration is being built.
		setBackgroundColor(ta.getColor(R.styleable.DividerDecoration_bonDividerBackgroundColor, Color.WHITE))
		setDividerColor(ta.getColor(R.styleable.DividerDecoration_bonDividerColor, Color.BLACK))
		ta.recycle()
	}

	/** Draws normal dividers. */
	private fun drawDividers(c: Canvas, parent: RecyclerView) {
		// Only vertical LinearLayoutManagers are supported; anything else throws on every draw
		// pass.
		require(parent.layoutManager is LinearLayoutManager
				&& (parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL)
		val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

		// Check each child view
		val childCount = parent.childCount
		for (i in 0 until childCount) {
			// Check if child view should have a decoration and is visible
			val child = parent.getChildAt(i)
			if (child.visibility != View.VISIBLE) continue
			val holder = parent.findContainingViewHolder(child) ?: continue
			val decoration = dividerDelegate.getDividerType(holder)
			if (decoration == 0) continue

			// Get geometry
			val top: Float = (child.getTop() + child.getTranslationY())
			// The divider sits in the thickness band just above the child, so bottom is smaller
			// than top.
			val bottom = top - getThickness()
			val left: Float = (child.getLeft() + child.getTranslationX())
			val right: Float = (child.getRight() + child.getTranslationX())


			// Start and end insets swap sides in right-to-left layouts.
			val paddingLeft = if (isRtl) endInset else startInset
			val paddingRight = if (isRtl) startInset else endInset

			// Get view alpha
			val viewAlpha = child.alpha

			// Check if we should draw the top border
			if ((decoration and 1) != 0) {
				// Draw background
				if (!isDrawOver) {
					// The child's alpha is applied so dividers fade along with item animations.
					paint.color = getBackgroundColor().applyAlpha(viewAlpha)
					c.drawRect(left, bottom, right, top, paint)
				}

				// Draw border
				paint.color = getDividerColor().applyAlpha(viewAlpha)
				c.drawRect(left + paddingLeft, bottom,
						right - paddingRight, top,
						paint
				)
			}

			// Check if we should draw the bottom border
			if ((decoration and 2) != 0) {
				// With height 100 and thickness 2, the band moves down 102 pixels, filling the gap
				// right under the child.
				val distance = (child.getHeight() + getThickness()).toFloat()

				// Draw background
				if (!isDrawOver) {
					paint.color = getBackgroundColor().applyAlpha(viewAlpha)
					c.drawRect(left, bottom + distance, right, top + distance, paint)
				}

				// Draw border
				paint.color = getDividerColor().applyAlpha(viewAlpha)
				c.drawRect(left + paddingLeft, bottom + distance,
						right - paddingRight, top + distance,
						paint
				)
			}
		}
	}

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// Without this, an offset left over from a recycled view would stay in place.
		outRect.setEmpty()

		// Only apply item offsets if not drawing over content
		if (!drawOver) {
			val holder = parent.findContainingViewHolder(view) ?: return
			val decoration = dividerDelegate.getDividerType(holder)
			var nextKind: Int = 0

			// Retrieve next item if we're not at the end of the list
			val pos = holder.absoluteAdapterPosition
			val adapter = parent.getAdapter()!!
			// The last item has no next item, and a negative position means the holder is not
			// bound yet.
			if (pos >= 0 && pos < adapter.itemCount - 1) {
				// A next item that is not laid out yet counts as 0, so no room is made for its top
				// divider.
				val nextHolder = parent.findViewHolderForAdapterPosition(pos + 1)
				if (nextHolder != null) {
					nextKind = dividerDelegate.getDividerType(nextHolder)
				}
			}

			// Modify item offsets depending on whether we need to draw the top or bottom divider
			if ((decoration and 2) != 0 || (nextKind and 1) != 0) {
				outRect.set(0, 0, 0, thickness)
			}
		}
	}

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		// Drawn under the children only when space was reserved for the dividers.
		if (!drawOver) {
			drawDividers(c, parent)
		}
	}

	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		if (drawOver) {
			drawDividers(c, parent)
		}
	}

	val isDrawOver: Boolean
		get() = drawOver

	fun getBackgroundColor(): Int = backgroundColor
	fun getDividerColor(): Int = dividerColor
	fun getThickness(): Int = thickness
	fun getEndInset(): Int = endInset
	fun getStartInset(): Int = startInset

	fun setBackgroundColor(color: Int) {
		// A see-through background would show the views under the gap.
		require(Color.alpha(color) == 255) { "Divider background color cannot be translucent" }
		backgroundColor = color
	}

	fun setDividerColor(color: Int) {
		dividerColor = color
	}

	fun setThickness(thickness: Int) {
		this.thickness = thickness
	}

	fun setDrawOver(value: Boolean) {
		drawOver = value
	}

	fun setEndInset(endInset: Int) {
		this.endInset = endInset
	}

	fun setStartInset(startInset: Int) {
		this.startInset = startInset
	}

	/** Override to provide custom divider types. */
	interface DividerProvider {

		/** Returns the divider decoration for the given [holder]. */
		fun getDividerType(holder: RecyclerView.ViewHolder): Int
	}

	companion object {

		/** Draws dividers both above and below every item. */
		@JvmField
		val DEFAULT_DELEGATE: DividerProvider = object : DividerProvider {

			// 3 sets both bits, 1 for above and 2 for below.
			override fun getDividerType(vh: RecyclerView.ViewHolder): Int = 3
		}
	}
}
