package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.melsanor.apputils.appcompat.R

/**
 * Helper class for [View]s that want to decrease the font size of the text inside when the width is
 * too small.
 */
@Deprecated("Use AppCompatTextView which supports this out of the box")
class AdjustableFontSizeViewHelper(
    /** The view to help. */
    private val adjustableView: AdjustableFontSizeView
) {

    /** Paint reused when deciding on the correct text size. */
    private val paint = Paint()

    /**
     * Adjust the text size so that [text] can fit within [width]. Will not shrink the text size
     * below the view's minimum text size.
     */
    fun adjustTextSize(text: CharSequence, width: Int): Float {
        // Reuse the text paint and override the text size
        paint.set(adjustableView.getPaint())
        // The paint is copied from the view so measurements use its typeface and style, while the
        // size starts from the view's current text size rather than an earlier shrunk one.
        paint.textSize = adjustableView.getTextSize()

        // Shrink until we can fit the text
        if (width > 0) {
            // Compound padding covers drawables and padding on both sides, so only the text area
            // is measured against.
            val availableWidth = width - adjustableView.getCompoundPaddingLeft() - adjustableView.getCompoundPaddingRight()
            val minTextSize = adjustableView.getMinTextSize()
            // The loop stops at the minimum even if the text still does not fit; a width of zero
            // or less skips shrinking and returns the current size.
            while (paint.textSize > minTextSize &&
                paint.measureText(text, 0, text.length) > availableWidth) {
                // Steps one pixel at a time and clamps to the minimum, e.g. 12.5 with minimum 12
                // becomes 12 rather than 11.5.
                paint.textSize = (paint.textSize - 1).coerceAtLeast(minTextSize)
            }
        }
        // The view is not changed here; the caller applies the returned size.
        return paint.textSize
    }

    /** Init the helper from XML attributes */
    fun initFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Without attributes the view keeps its current minimum text size.
        if (attrs != null) {
            val array = adjustableView.getContext().obtainStyledAttributes(
                attrs, R.styleable.AdjustableFontSizeView, defStyleAttr, 0)
            // getDimension already yields pixels, so the unit is PX; the view's current minimum is
            // the fallback when the attribute is unset.
            adjustableView.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(
                R.styleable.AdjustableFontSizeView_minTextSize, adjustableView.getMinTextSize()))
            // Typed arrays must be recycled once read.
            array.recycle()
        }
    }

    /**
     * A view that will want to adjust the text size so that it fits within the measured width.
     */
    interface AdjustableFontSizeView {
        /** @see TextView.getCompoundPaddingLeft */
        fun getCompoundPaddingLeft(): Int
        /** @see TextView.getCompoundPaddingRight */
        fun getCompoundPaddingRight(): Int
        /** @see TextView.getPaint */
        fun getPaint(): Paint
        /** @see TextView.getTextSize */
        fun getTextSize(): Float
        /** Returns the minimum text size in pixels. */
        fun getMinTextSize(): Float
        /** Sets the minimum text size in pixels. */
        fun setMinTextSize(minPixels: Float)
        /** Sets the minimum text size in the given [TypedValue] unit. */
        fun setMinTextSize(unit: Int, minTextSize: Float)
        /** @see View.getContext */
        fun getContext(): Context
    }

    companion object {
        /**
         * Returns the width of [widthMeasureSpec], treating [View.MeasureSpec.UNSPECIFIED]
         * as unbounded.
         */
        fun getWidthFromSpec(widthMeasureSpec: Int): Int {
            // Make sure UNSPECIFIED is not a problem
            return when (View.MeasureSpec.getMode(widthMeasureSpec)) {
                View.MeasureSpec.AT_MOST,
                View.MeasureSpec.EXACTLY -> View.MeasureSpec.getSize(widthMeasureSpec)
                // UNSPECIFIED maps to the largest Int so the text is never shrunk for lack of
                // width.
                View.MeasureSpec.UNSPECIFIED -> Integer.MAX_VALUE
                else -> throw IllegalArgumentException("Unknown mode: $widthMeasureSpec")
            }
        }
    }
}
