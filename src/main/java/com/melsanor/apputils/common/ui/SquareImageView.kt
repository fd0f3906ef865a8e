/*
 * Measures the image view as a square where the parent's measure specs allow, choosing a shared
 * size for each pair of width and height modes from whichever sides are bounded. The drawable's
 * intrinsic size decides only when both sides are unspecified; super.onMeasure is never called, so
 * padding and scale type play no part.
 */
package com.melsanor.apputils.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

/**
 * [ImageView] that tries to use the same value for both [measuredWidth] and [measuredHeight].
 */
class SquareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ImageView(context, attrs, defStyleAttr) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)

        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        when (widthMode) {

            View.MeasureSpec.AT_MOST -> when (heightMode) {
                // Both sides are bounded, so the smaller bound wins: at most 300 by at most 200
                // gives 200 by 200.
                View.MeasureSpec.AT_MOST -> widthSize = Math.min(widthSize, heightSize)
                        .let { heightSize = it; it }
                // Height is unbounded, so it copies the width bound.
                View.MeasureSpec.UNSPECIFIED -> heightSize = widthSize
                // Height stays exact, so at most 100 by exactly 200 measures 100 by 200, not
                // square.
                View.MeasureSpec.EXACTLY -> widthSize = Math.min(widthSize, heightSize)
                else -> throw IllegalArgumentException("Unknown mode $heightMode")
            }

            View.MeasureSpec.UNSPECIFIED -> when (heightMode) {
                View.MeasureSpec.AT_MOST -> widthSize = heightSize
                // Unbounded both ways, so the larger intrinsic side is used; intrinsic sizes of -1
                // are clamped to 0. Measures zero if there is no drawable.
                View.MeasureSpec.UNSPECIFIED -> widthSize = Math.max(drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0)
                        .coerceAtLeast(0)
                        .let { heightSize = it; it }
                View.MeasureSpec.EXACTLY -> widthSize = heightSize
                else -> throw IllegalArgumentException("Unknown mode $heightMode")
            }

            View.MeasureSpec.EXACTLY -> when (heightMode) {
                View.MeasureSpec.AT_MOST -> heightSize = Math.min(widthSize, heightSize)
                View.MeasureSpec.UNSPECIFIED -> heightSize = widthSize
                // Both sides are fixed by the parent, so the view takes them as given even if they
                // differ.
                View.MeasureSpec.EXACTLY -> Unit
                else -> throw IllegalArgumentException("Unknown mode $heightMode")
            }

            else -> throw IllegalArgumentException("Unknown mode $widthMode")
        }

        setMeasuredDimension(widthSize, heightSize)
    }

}
