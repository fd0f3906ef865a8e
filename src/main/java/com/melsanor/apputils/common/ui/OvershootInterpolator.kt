package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator

/**
 * [Interpolator] that overshoots when using [getInterpolation]. This object caches
 * a single [android.view.animation.OvershootInterpolator] to reduce number of allocations required.
 *
 * @see android.view.animation.OvershootInterpolator.OvershootInterpolator
 */
object OvershootInterpolator : Interpolator {

	/**
	 * One shared delegate with the default tension; getInterpolation keeps no state, so sharing it
	 * across animations is fine.
	 */
	private val delegate = android.view.animation.OvershootInterpolator()
	override fun getInterpolation(input: Float) = delegate.getInterpolation(input)
}
