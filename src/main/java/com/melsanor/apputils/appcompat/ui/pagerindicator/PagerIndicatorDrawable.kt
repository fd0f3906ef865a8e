package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

/** Drawable used to visually communicate a page indicator's color and size. */
abstract class PagerIndicatorDrawable : Drawable() {
	/** The drawable's current circle color. */
	@ColorInt
	var color: Int = Color.TRANSPARENT
		set(@ColorInt value) {
			// Equal values are skipped so the change hook and its redraw only run on a real
			// change.
			if (value != field) {
				field = value
				onColorChanged()
			}
		}

	/**
	 * The drawable's current circle scale, as an absolute value scaling to the shortest side of the
	 * bounds rectangle.
	 */
	@FloatRange(from = 0.0, to = 1.0)
	var scale: Float = 0f
		set(value) {
			// The float compare skips the hook when the same scale is set again, such as on every
			// scroll frame.
			if (value != field) {
				field = value
				onScaleChanged()
			}
		}

	protected abstract fun onColorChanged()

	protected abstract fun onScaleChanged()
}
