/*
 * Draws an optional bitmap into a rectangle placed inside the drawable's bounds by a Gravity value
 * and sized with scale. That rectangle is rebuilt when the bitmap, gravity, scale or bounds
 * change, and draw copies the bitmap into it through one shared Paint that carries color, alpha
 * and color filter. Without a bitmap nothing is drawn and both intrinsic sizes are -1.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt

/**
 * A [PagerIndicatorDrawable] backed by a [Bitmap].
 */
class BitmapPagerIndicatorDrawable @JvmOverloads constructor(
    bitmap: Bitmap?,
    gravity: Int = Gravity.FILL,
) : PagerIndicatorDrawable() {

    private val paint = Paint()
    private val destRect = Rect()

    /**
     * The [Bitmap] used in this drawable's state.
     */
    var bitmap: Bitmap? = bitmap
        set(value) {
            field = value
            updateDestRect()
            invalidateSelf()
        }

    /**
     * The gravity to apply.
     */
    var gravity: Int = gravity
        set(value) {
            field = value
            updateDestRect()
            invalidateSelf()
        }

    /**
     * True only when the specifying bit and both pull bits of one axis are set, meaning that axis
     * fills; shift 0 reads the horizontal axis, 4 the vertical. Gravity.FILL passes on both,
     * Gravity.CENTER on neither.
     */
    private fun hasGravityBits(gravity: Int, shift: Int): Boolean {
        return gravity and (1 shl shift) != 0
            && gravity and (4 shl shift) != 0
            && gravity and (2 shl shift) != 0
    }

    private fun updateDestRect() {
        // A filling axis is scaled with the bounds; any other axis uses the minimum size,
        // also scaled.
        val calcWidth = if (hasGravityBits(gravity, 0)) (scale * bounds.width()).roundToInt() else (scale * minimumWidth).roundToInt()
        val calcHeight = if (hasGravityBits(gravity, 4)) (scale * bounds.height()).roundToInt() else (scale * minimumHeight).roundToInt()

        // Apply mirroring in RTL locale
        val layoutDirection = DrawableCompat.getLayoutDirection(this)

        // destRect is what draw reads, so each input change must reach here first. Example: bounds
        // 100 wide, Gravity.CENTER, scale 1, minimum width 20 gives left 40, right 60.
        Gravity.apply(gravity, calcWidth, calcHeight, bounds, destRect, layoutDirection)
    }

    override fun onColorChanged() {
        paint.color = color
        invalidateSelf()
    }

    override fun onScaleChanged() {
        updateDestRect()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bitmap = bitmap ?: return
        canvas.drawBitmap(bitmap, null, destRect, paint)
    }

    override fun getIntrinsicHeight(): Int {
        return bitmap?.height ?: -1
    }

    override fun getIntrinsicWidth(): Int {
        return bitmap?.width ?: -1
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Bounds feed both the filling size and the placement, so destRect is rebuilt.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateDestRect()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
