/*
 * Keeps a tint list and mode and turns them into a PorterDuffColorFilter for the current state,
 * rebuilding the filter whenever the tint, the mode or the drawable state changes.
 */
package com.melsanor.apputils.common.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

/**
 * [Drawable] that implements [setTint], [setTintList] and [setTintMode] and is thus a bit easier to implement.
 */
abstract class TintableDrawable : Drawable() {

	private var tintList: ColorStateList? = null
	private var tintMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN
	private var lastColor = 0
	private var lastTintMode: PorterDuff.Mode? = null
	private var hasColorFilter = false

	private fun applyTint(state: IntArray): Boolean {
		val tintList = tintList
		val tintMode = tintMode
		if (tintList != null && tintMode != null) {
			val color = tintList.getColorForState(state, tintList.defaultColor)
			// Skips building a new filter when the same color and mode are already applied, so the
			// return value reports only real changes.
			if (!hasColorFilter || color != lastColor || tintMode != lastTintMode) {
				colorFilter = PorterDuffColorFilter(color, tintMode)
				lastColor = color
				lastTintMode = tintMode
				hasColorFilter = true
				return true
			}

		} else {
			// Without a tint list or a mode, any color filter is cleared.
			hasColorFilter = false;
			clearColorFilter()
		}
		return false
	}

	override fun isStateful() = tintList?.isStateful ?: false || super.isStateful()

	/**
	 * applyTint runs even when super reports a change, and a change from either one makes the
	 * drawable report that it needs redrawing.
	 */
	override fun onStateChange(state: IntArray): Boolean = super.onStateChange(state).let { applyTint(state) || it }

	override fun setTint(tint: Int) = setTintList(ColorStateList.valueOf(tint))

	override fun setTintList(tint: ColorStateList?) {
		tintList = tint
		applyTint(state)
	}

	override fun setTintMode(tintMode: PorterDuff.Mode?) {
		this.tintMode = tintMode
		applyTint(state)
	}

}
