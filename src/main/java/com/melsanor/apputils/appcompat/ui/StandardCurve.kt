package com.melsanor.apputils.appcompat.ui

import android.view.animation.Interpolator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * [Interpolator] with standard curves per Material Spec.
 */
object StandardCurve: Interpolator {
    /**
     * @see FastOutSlowInInterpolator
     */
    override fun getInterpolation(input: Float) = fastOutSlowInInterpolator.getInterpolation(input)

    /**
     * One shared instance serves every caller, since this object holds it for the lifetime of the
     * process.
     */
    private val fastOutSlowInInterpolator = FastOutSlowInInterpolator()
}
