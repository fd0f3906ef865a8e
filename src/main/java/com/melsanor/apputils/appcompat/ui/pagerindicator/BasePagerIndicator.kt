/*
 * Draws a row of indicator drawables, one per item, whose size and colour follow a fractional
 * current position supplied by subclasses. refreshDrawables recreates the drawables and requests
 * layout. onLayout then positions them in layoutDrawables, which ends with updateDrawableStates,
 * the step that scales and tints each drawable by its distance from the position. Setters for size
 * and spacing request layout, while colour changes restyle the drawables in place.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.withStyledAttributes
import com.melsanor.apputils.common.util.lerp
import app.ui.dpToPxRounded
import com.melsanor.apputils.appcompat.R
import com.melsanor.apputils.appcompat.ui.DrawableContainerView
import com.melsanor.apputils.appcompat.ui.ArgbEvaluator.evaluateArgb
import com.melsanor.apputils.appcompat.ui.pagerindicator.CirclePagerIndicatorDrawableFactory as DefaultDrawableFactory
import com.melsanor.apputils.appcompat.ui.pagerindicator.PagerIndicatorDrawable as IndicatorDrawable
import com.melsanor.apputils.appcompat.ui.pagerindicator.PagerIndicatorDrawableFactory as DrawableFactory
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A view that draws a number of indicators.
 *
 * Indicators can be drawn with a custom [drawableFactory].
 *
 * See [AdapterPagerIndicator] for an implementation that
 * keeps track of the number of indicators and how much it should be filled.
 *
 * Customization:
 *
 * - `bonSelectedIndicatorScale` sets how much the indicator is
 * scaled up when it is the currently selected one.
 * - `bonIndicatorDiameter` is the diameter of the indicators.
 * - `bonIndicatorSpacing` is the spacing between indicators.
 * - `android:color` sets the [color] of the indicators.
 *
 * @see AdapterPagerIndicator
 */
abstract class BasePagerIndicator constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.bonPagerIndicatorStyle,
        defStyleRes: Int = R.style.Widget_AppUtils_PagerIndicator
) : DrawableContainerView(context, attrs, defStyleAttr) {

    protected abstract val itemCount: Int

    /**
     * Distance from this value sets each indicator's look: at 1.25, indicator 1 is 0.25 away and
     * indicator 2 is 0.75 away.
     */
    protected abstract val currentPosition: Float

    /**
     * One scratch rect serves all indicators, because Drawable.setBounds copies its coordinates.
     */
    private val indicatorBounds = Rect()

    /**
     * The diameter of each indicator.
     */
    var diameter: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The scale of the currently selected indicator.
     */
    var selectedScale: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The spacing between the indicators.
     */
    var spacing: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The [ColorStateList] used to get the color for the indicators.
     * Colour changes between enabled and selected states.
     */
    var color: ColorStateList = ColorStateList.valueOf(Color.WHITE)
        set(value) {
            field = value
            // Cached so updateDrawableStates can blend them directly; a list without these states
            // yields its default colour for both.
            enabledColor = value.getColorForState(STATE_ENABLED_SET, value.defaultColor)
            selectedColor = value.getColorForState(STATE_ENABLED_SELECTED_SET, value.defaultColor)
            updateDrawableStates()
            invalidate()
        }

    /**
     * The [ColorFilter] used when draw indicators.
     * Pass `null` to remove any filters.
     */
    var colorFilter: ColorFilter? = null
        set(value) {
            field = value
            // Only current drawables change here; refreshDrawables copies the filter onto the ones
            // it creates later.
            drawables.forEach {
                it.colorFilter = value
            }
        }

    /**
     * The [DrawableFactory] used to create the indicators.
     */
    var drawableFactory: DrawableFactory = DefaultDrawableFactory
        set(value) {
            field = value
            refreshDrawables()
        }

    private var enabledColor: Int = 0
    private var selectedColor: Int = 0

    init {
        setWillNotDraw(false)

        diameter = resources.dpToPxRounded(5f)
        selectedScale = 1.8f
        // Spacing derives from the 5dp default here, so setting only the diameter in XML leaves
        // spacing at twice 5dp.
        spacing = diameter * 2
        color = ColorStateList.valueOf(Color.WHITE)

        context.withStyledAttributes(attrs, R.styleable.BasePagerIndicator, defStyleAttr, defStyleRes) {
            // A resource id means a colour state list resource, loaded through AppCompatResources;
            // otherwise a plain colour is read, red in the layout editor when unset.
            val colorStateListId = getResourceId(R.styleable.BasePagerIndicator_android_color, 0)
            color = if (colorStateListId == 0) {
                val default = if (isInEditMode) Color.RED else Color.WHITE
                val color = getColor(R.styleable.BasePagerIndicator_android_color, default)
                ColorStateList.valueOf(color)
            } else {
                AppCompatResources.getColorStateList(context, colorStateListId)
            }
            diameter = getDimensionPixelSize(R.styleable.BasePagerIndicator_bonIndicatorDiameter, diameter)
            selectedScale = getFloat(R.styleable.BasePagerIndicator_bonSelectedIndicatorScale, selectedScale)
            spacing = getDimensionPixelOffset(R.styleable.BasePagerIndicator_bonIndicatorSpacing, spacing)
        }
    }

    private fun layoutDrawables() {
        val count = drawables.size
        val center = height / 2
        // Every slot is sized for the selected scale, so bounds stay fixed as the selection moves
        // and only the drawable scale changes; for example, 10px times 1.8, halved, gives 9.
        val radius = floor(diameter * selectedScale / 2.0).toInt()
        val width = width - paddingLeft - paddingRight -
                ((count * radius * 2) + ((count - 1) * spacing))
        // Offset of the first indicator's center from the start edge, centering the row
        val offset = width.plus(radius * 2).div(2f).roundToInt()
        // Example: width 200, no padding, 3 indicators, radius 9, spacing 20 give row 94, leftover
        // 106 and offset 62, with centres at 62, 100 and 138, leaving 53px on each side.
        var x = paddingLeft + offset

        var direction = 1
        // RTL starts from the right padding edge and steps left, keeping indicator 0 on the start
        // side.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            x = this.width - paddingRight - offset
            direction = -1
        }
        drawables.forEach {
            indicatorBounds.apply {
                setEmpty()
                // An empty rect moved to the centre point and inset by minus the radius becomes a
                // square of side 2r centred there.
                offsetTo(x, center)
                inset(-radius, -radius)
                x += (radius * 2 + spacing) * direction
            }
            it.bounds = indicatorBounds
        }

        // Newly created drawables get their first scale and colour here, after layout.
        updateDrawableStates()
    }

    /**
     * Recreates all [drawables] using [drawableFactory], one for each of the [itemCount] items.
     */
    protected fun refreshDrawables() {
        removeAllDrawables()

        val count = itemCount
        repeat(count) { index ->
            drawableFactory.createDrawable(index).apply {
                // This view as callback, together with verifyDrawable, lets invalidateSelf redraw
                // the view.
                callback = this@BasePagerIndicator
                colorFilter = this@BasePagerIndicator.colorFilter

                addDrawable(this, shouldDraw = true)
            }
        }
        requestLayout()
    }

    protected fun updateDrawableStates() {
        // Distance d = |position - index| capped at 1: at position 0.8, indicator 0 gets 0.8,
        // indicator 1 gets 0.2 and the rest get 1.
        drawables.forEachIndexed { i, drawable ->
            (currentPosition - i)
                    .absoluteValue
                    .coerceAtMost(1f)
                    .also {
                        // Throws ClassCastException if the factory produced any other drawable
                        // type.
                        drawable as IndicatorDrawable
                        // Divided by selectedScale because the bounds already include that scale,
                        // so the value is relative to them.
                        drawable.scale = lerp(selectedScale, 1f, it) / selectedScale
                        drawable.color = evaluateArgb(it, selectedColor, enabledColor)
                    }
        }
    }

    override fun getSuggestedMinimumHeight(): Int {
        // Example: a 10px diameter at scale 1.8 with no padding gives 18.
        val minHeight = ceil(selectedScale * diameter + paddingTop + paddingBottom).toInt()
        return max(minHeight, super.getSuggestedMinimumHeight())
    }

    override fun getSuggestedMinimumWidth(): Int {
        val padding = paddingLeft + paddingRight
        var minWidth = super.getSuggestedMinimumWidth()
        val items = itemCount
        // Example: 3 items, 10px diameter, scale 1.8 and spacing 20 give 54 + 40 = 94 plus
        // padding; with no items only the base minimum applies.
        if (items > 0) {
            minWidth = max(ceil(diameter * selectedScale * items + spacing * (items - 1) + padding).toInt(), minWidth)
        }
        return minWidth
    }

    override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        layoutDrawables()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width: Int = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        var height: Int = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        // AT_MOST takes the smaller of the offered size and the minimum, EXACTLY keeps the offered
        // size, and UNSPECIFIED uses the minimum; height follows the same rule.
        when (widthMode) {
            MeasureSpec.AT_MOST ->
                width = width.coerceAtMost(suggestedMinimumWidth)
            MeasureSpec.EXACTLY -> Unit
            else -> width = suggestedMinimumWidth
        }
        when (heightMode) {
            MeasureSpec.AT_MOST ->
                height = height.coerceAtMost(suggestedMinimumHeight)
            MeasureSpec.EXACTLY -> Unit
            else -> height = suggestedMinimumHeight
        }
        setMeasuredDimension(width, height)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepts the indicator drawables so their invalidations redraw this view.
        return super.verifyDrawable(who) || who in drawables
    }

    companion object {
        private val STATE_ENABLED_SET = intArrayOf(android.R.attr.state_enabled)
        private val STATE_ENABLED_SELECTED_SET = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected)
    }
}
