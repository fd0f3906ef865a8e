/*
 * Exposes one shared interpolator that passes every call to a single FastOutLinearInInterpolator
 * instance.
 */
package com.melsanor.apputils.appcompat.ui

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator

object AccelerationCurve : Interpolator {
    private val interpolator = FastOutLinearInInterpolator()
    override fun getInterpolation(input: Float) = interpolator.getInterpolation(input)
}
