package com.melsanor.apputils.common.ui

import android.view.animation.Interpolator

/**
 * Syntactic sugar. Returns result of calling [Interpolator.getInterpolation]
 */
@Suppress("NOTHING_TO_INLINE")
inline operator fun Interpolator.invoke(input: Float): Float {
    // Example: interpolator(0.5f) is the same as interpolator.getInterpolation(0.5f).
    return getInterpolation(input)
}
