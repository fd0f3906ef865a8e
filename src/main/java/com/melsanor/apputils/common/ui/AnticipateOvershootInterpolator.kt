/*
 * Lets callers share one interpolator, with every call forwarded to a single framework instance.
 */
package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator

/**
 * A shared instance delegating to [android.view.animation.AnticipateOvershootInterpolator].
 */
object AnticipateOvershootInterpolator : Interpolator {

    private val delegate = android.view.animation.AnticipateOvershootInterpolator()

    /**
     * The output dips below 0 near the start and overshoots 1 before it settles at 1.
     */
    override fun getInterpolation(input: Float): Float = delegate.getInterpolation(input)
}
