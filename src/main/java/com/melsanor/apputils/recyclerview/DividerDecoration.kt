package com.melsanor.apputils.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.FloatRange
import androidx.annotation.IntDef
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.appcompat.ui.multiplyAlpha
import com.melsanor.apputils.common.ui.dp2pxSize
import kotlin.jvm.JvmField
import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

/**
 * An [RecyclerView.ItemDecoration] showing horizontal dividers for a [LinearLayoutManager] in vertical
 * orientation.
 *
 * @param context The context used to resolve the divider style.
 * @param dividerDelegate A [DividerDelegate] telling which dividers are required for a certain [ViewHolder]. See
 * [ViewHolderDividerDelegate] for a common implementation which simply checks if the
 * [RecyclerView.ViewHolder] implements [Dividable].
 */
class DividerDecoration(private val context: Context, private val dividerDelegate: DividerDelegate) : RecyclerView.ItemDecoration() {

    /** Whether the dividers are drawn on top of the items instead of in space reserved below them. */
    @get:JvmName("drawsOverViews")
    var drawOverViews: Boolean = false

    /** The opaque color drawn across the full width behind the divider, visible in the insets. */
    @get:ColorInt
    var backgroundColor = Color.WHITE
        set(@ColorInt color) {
            // The setter rejects any alpha other than 0xFF, so a translucent color in the resolved
            // style makes construction throw.
            if (Color.alpha(color) != 0xFF) {
                throw IllegalArgumentException("Divider background color cannot be translucent")
            }
            field = color
        }

    /** The thickness of the divider. */
    @get:Px @setparam:IntRange(from = 0) @setparam:Px
    var dividerThickness: Int = 0

    /** The color of the divider. */
    @get:ColorInt
    @setparam:ColorInt
    var color: Int = 0

    /** Inset from the left (for LTR case). */
    @get:Px @setparam:IntRange(from = 0) @setparam:Px
    var insetStart: Int = 0

    /** Inset from the right (for LTR case). */
    @get:Px @setparam:IntRange(from = 0) @setparam:Px
    var insetEnd: Int = 0

    /**
     * One Paint is reused for every rectangle, so its color is set again before each drawRect.
     */
    private val paint = Paint()
    init {
        // Values come from the theme's bonDividerDecorationStyle, falling back to
        // Widget_AppUtils_DividerDecoration. Thickness defaults to 1dp.
        context.obtainStyledAttributes(
                null,
                R.styleable.DividerDecoration,
                R.attr.bonDividerDecorationStyle,
                R.style.Widget_AppUtils_DividerDecoration
        ).run {
            dividerThickness = getDimensionPixelSize(
                    R.styleable.DividerDecoration_bonDividerThickness,
                    context.resources.dp2pxSize(1f)
            )

            backgroundColor = getColor(R.styleable.DividerDecoration_bonDividerBackgroundColor, Color.WHITE)
            color = getColor(R.styleable.DividerDecoration_bonDividerColor, Color.BLACK)

            // The TypedArray must not be read after recycle, so all values are copied out first.
            recycle()
        }
    }

    /**
     * Sets the size of the divider.
     *
     * @param dividerThickness The size of the divider.
     * @param unit The unit of [dividerThickness].
     */
    fun setDividerThickness(@Dimension @FloatRange(from = 0.0) dividerThickness: Float, unit: Int): DividerDecoration {
        // For example, 1f with TypedValue.COMPLEX_UNIT_DIP at density 2.75 gives 2.75, which
        // rounds to 3px.
        this.dividerThickness = TypedValue.applyDimension(unit, dividerThickness, context.resources.displayMetrics).roundToInt()
        return this
    }

    /**
     * Sets the inset from the end.
     *
     * @param endInset The inset of divider from end.
     * @param unit The unit of [endInset].
     */
    fun setInsetEnd(@FloatRange(from = 0.0) endInset: Float, unit: Int): DividerDecoration {
        insetEnd = TypedValue.applyDimension(unit, endInset, context.resources.displayMetrics).roundToInt()
        return this
    }

    /**
     * Sets the inset from the start.
     *
     * @param startInset The inset of divider from the start.
     * @param unit The unit of [startInset].
     */
    fun setInsetStart(@FloatRange(from = 0.0) startInset: Float, unit: Int): DividerDecoration {
        insetStart = TypedValue.applyDimension(unit, startInset, context.resources.displayMetrics).roundToInt()
        return this
    }

    /**
     * Only a vertical LinearLayoutManager is accepted. Any other layout throws
     * IllegalArgumentException while drawing.
     */
    private fun drawDividers(c: Canvas, parent: RecyclerView) {
        val lm = parent.layoutManager
        require(lm is LinearLayoutManager)
        require(lm.orientation == RecyclerView.VERTICAL)
        // In RTL the start inset sits at the right edge, so insetStart and insetEnd swap sides
        // below.
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL

        parent.forEach { child ->
            if (child.visibility != View.VISIBLE) return@forEach
            val vh = parent.getChildViewHolder(child)
            if (vh != null) {
                val flags = dividerDelegate.getDividerFlags(vh)
                if (flags != DIVIDER_NONE) {
                    child.run {
                        // The top divider is drawn directly above the item
                        val dividerBottom = top + translationY
                        // The top divider occupies the dividerThickness pixels just above the
                        // child. Adding translation keeps it with the child during item
                        // animations.
                        val top = dividerBottom - dividerThickness
                        val left = left + translationX
                        val right = right + translationX
                        // For example, left=0, right=1080, insetStart=48, insetEnd=16 gives
                        // 48..1064 in LTR and 16..1032 in RTL.
                        val startInset: Float = if (isRtl) left + insetEnd else left + insetStart
                        val endInset: Float = if (isRtl) right - insetStart else right - insetEnd
                        // The child's alpha is multiplied into both colors, so dividers fade with
                        // their item.
                        val alpha = alpha

                        if ((flags and DIVIDER_TOP) != 0) {
                            // The opaque full-width strip fills the insets of the reserved gap. It
                            // is skipped when drawing over items, where no gap exists.
                            if (!drawOverViews) {
                                paint.color = backgroundColor.multiplyAlpha(alpha)
                                c.drawRect(left, top, right, dividerBottom, paint)
                            }
                            paint.color = color.multiplyAlpha(alpha)
                            c.drawRect(startInset, top, endInset, dividerBottom, paint)
                        }

                        if ((flags and DIVIDER_BOTTOM) != 0) {
                            // Shifting the top rect by height + thickness moves it just below the
                            // child. For example, top=100, height=200, thickness=3 turns 97..100
                            // into 300..303.
                            val offset = (height + dividerThickness).toFloat()
                            if (!drawOverViews) {
                                paint.color = backgroundColor.multiplyAlpha(alpha)
                                c.drawRect(left, top + offset, right, offset + dividerBottom, paint)
                            }
                            paint.color = color.multiplyAlpha(alpha)
                            c.drawRect(startInset, top + offset, endInset, dividerBottom + offset, paint)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Cleared first so the early returns leave no offset.
        outRect.setEmpty()
        if (drawOverViews) return

        with(parent.getChildViewHolder(view) ?: return) {
            val flags = dividerDelegate.getDividerFlags(this)
            // The next item's flags count only when this item is not last and the next holder is
            // already laid out, otherwise DIVIDER_NONE. NO_POSITION (-1) falls outside the range.
            // A missing adapter throws.
            val nextFlags = adapterPosition
                    .takeIf { it in 0 until parent.adapter!!.itemCount - 1 }
                    ?.run { parent.findViewHolderForAdapterPosition(this + 1) }
                    ?.run { dividerDelegate.getDividerFlags(this) }
                    ?: DIVIDER_NONE

            // The gap is needed for this item's bottom divider or the next item's top one. Both
            // share the same thickness of space.
            if ((flags and DIVIDER_BOTTOM) != 0 || (nextFlags and DIVIDER_TOP) != 0) {
                outRect.set(0, 0, 0, dividerThickness)
            }
        }
    }

    /**
     * Exactly one of onDraw and onDrawOver draws: onDraw paints beneath the items, onDrawOver on
     * top of them.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawOverViews) drawDividers(c, parent)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (drawOverViews) drawDividers(c, parent)
    }

    /** Provides integration with [ViewHolder] so the [DividerDecoration] knows which dividers are needed. */
    interface DividerDelegate {

        /** Returns the dividers needed for the specified [ViewHolder]. See [Dividable] for details. */
        @DividerFlags
        fun getDividerFlags(vh: RecyclerView.ViewHolder): Int
    }

    /**
     * A [DividerDelegate] implementation returning the flags of view holders implementing [Dividable], and the
     * default flags for all other view holders.
     */
    class ViewHolderDividerDelegate @JvmOverloads constructor(
            @DividerFlags private val defaultDividerFlags: Int = DIVIDER_NONE,
    ) : DividerDelegate {

        override fun getDividerFlags(vh: RecyclerView.ViewHolder): Int {
            // View holders that are not Dividable get the default flags.
            return (vh as? Dividable)?.dividerFlags ?: defaultDividerFlags
        }
    }

    /**
     * flag = true lets callers OR the values together, for example DIVIDER_TOP or DIVIDER_BOTTOM
     * == DIVIDER_ALL.
     */
    @IntDef(flag = true, value = [
        DIVIDER_NONE,
        DIVIDER_TOP,
        DIVIDER_BOTTOM,
        DIVIDER_ALL
    ])
    @Retention(AnnotationRetention.SOURCE)
    annotation class DividerFlags

    companion object {
        /** A [DividerDelegate] that always returns [DIVIDER_ALL]. */
        @JvmField val DEFAULT_DELEGATE: DividerDelegate = object : DividerDelegate {
            override fun getDividerFlags(vh: RecyclerView.ViewHolder): Int = DIVIDER_ALL
        }

        /** Show none of the dividers. */
        const val DIVIDER_NONE = 0

        /** Divider should appear on the top of the item. */
        const val DIVIDER_TOP = 1 shl 0

        /** Divider should appear on the bottom of the item. */
        const val DIVIDER_BOTTOM = 1 shl 1

        /** All of the other dividers should be shown. */
        const val DIVIDER_ALL = DIVIDER_TOP or DIVIDER_BOTTOM
    }
}
