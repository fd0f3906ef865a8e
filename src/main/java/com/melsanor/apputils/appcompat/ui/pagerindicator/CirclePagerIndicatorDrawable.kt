/*
 * Draws a filled, anti-aliased circle centred in its bounds; color, alpha and color-filter changes
 * go into one shared Paint, and every change calls invalidateSelf so it is redrawn.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat

class CirclePagerIndicatorDrawable : PagerIndicatorDrawable() {
	private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

	override fun onColorChanged() {
		paint.color = color
		invalidateSelf()
	}

	override fun onScaleChanged() {
		invalidateSelf()
	}

	override fun draw(canvas: Canvas) {
		val bounds = bounds
		// Radius is half the shorter side times scale, so 40x20 bounds at scale 0.5 give a radius
		// of 5.
		val radius = Math.min(bounds.width(), bounds.height()) / 2f * scale
		canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
	}

	@Deprecated("Deprecated in Java")
	override fun getOpacity(): Int {
		return PixelFormat.TRANSLUCENT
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
