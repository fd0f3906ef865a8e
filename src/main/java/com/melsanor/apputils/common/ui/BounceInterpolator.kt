/*
 * Lets callers share one bouncing interpolator backed by a single framework instance.
 */
package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator

/**
 * A shared instance delegating to [android.view.animation.BounceInterpolator].
 */
object BounceInterpolator : Interpolator {

    private val delegate = android.view.animation.BounceInterpolator()

    /**
     * The output hits 1 early, then bounces back down a few times before it ends at 1.
     */
    override fun getInterpolation(input: Float): Float = delegate.getInterpolation(input)
}
