package com.melsanor.apputils.appcompat.ui

import android.view.animation.Interpolator

/**
 * Curve for the falling half of a bounce: slow at the top, speeding up towards the base.
 */
object FallInterpolation {
    val interpolator: Interpolator = AccelerationCurve
}
