/*
 * Singleton Interpolator that hands each input to one platform LinearInterpolator and returns its
 * output.
 */
package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator

/**
 * Replacement for `android.view.animation.LinearInterpolator`
 */
object LinearInterpolator : Interpolator {
    private val platformInterpolator = android.view.animation.LinearInterpolator()

    override fun getInterpolation(input: Float) = platformInterpolator.getInterpolation(input)
}
