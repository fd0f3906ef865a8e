/*
 * Draws one indicator as an anti-aliased filled circle centred in its bounds, using the colour,
 * alpha and colour filter held by its Paint, shrunk by the scale the indicator view sets.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import kotlin.math.min

/**
 * Draws a scalable colorable circle for use in [BasePagerIndicator].
 *
 * @see BasePagerIndicator
 */
class CircleDrawable : IndicatorDrawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun updatePaintColor() {
        paint.color = color
        invalidateSelf()
    }

    override fun invalidateDrawable() = invalidateSelf()

    override fun draw(canvas: Canvas) {
        // Half the shorter side times scale: 18px bounds at scale 0.5 give radius 4.5.
        val radius = min(bounds.width(), bounds.height()) / 2f * scale
        canvas.drawCircle(
                bounds.exactCenterX(),
                bounds.exactCenterY(),
                radius,
                paint
        )
    }

    /**
     * Translucent since the corners outside the circle stay undrawn.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
