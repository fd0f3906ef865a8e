package com.melsanor.apputils.appcompat.ui

import android.view.animation.Interpolator

/**
 * Curve for the rising half of a bounce: fast at the start, slowing down towards the top.
 */
object RiseInterpolation {
    val interpolator: Interpolator = DecelerationCurve
}
