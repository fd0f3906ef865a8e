/*
 * Lets callers share one interpolator, so no one has to allocate their own framework instance.
 */
package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator

/**
 * A shared instance delegating to [android.view.animation.AnticipateInterpolator].
 */
object AnticipateInterpolator : Interpolator {

    private val delegate = android.view.animation.AnticipateInterpolator()

    /**
     * With the default tension of 2, the output first dips below zero; for example, 0.5 maps to
     * -0.125.
     */
    override fun getInterpolation(input: Float): Float = delegate.getInterpolation(input)
}
