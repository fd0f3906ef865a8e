package com.melsanor.apputils.common.util

import android.view.animation.Interpolator
import androidx.annotation.FloatRange
import kotlin.jvm.JvmStatic

/**
 * An interpolator that will cross fade between the input [Interpolator]s.
 *
 * @property interpolator1 The interpolator to use for the resulting value when the resulting progress value is close to 0.
 * @property interpolator2 The interpolator to use for the resulting value when the resulting progress value is close to 1.
 */
class CrossFadingInterpolator(
    private val interpolator1: Interpolator,
    private val interpolator2: Interpolator
) : Interpolator {

    /**
     * Delegates to the static form so both paths share one blend rule.
     */
    override fun getInterpolation(input: Float): Float {
        return getInterpolation(interpolator1, interpolator2, input)
    }

    /**
     * Between the ends the result is lerp(v1, v2, input): at input 0.25 with v1 = 0.1 and v2 = 0.5
     * the value is 0.1 + 0.25 × 0.4 = 0.2.
     */
    companion object {
        /**
         * Calculates the linear interpolation between [interpolator1] and [interpolator2] for the input [input].
         *
         * @param interpolator1 The interpolator to use for the resulting value when the given progress is close to 0.
         * @param interpolator2 The interpolator to use for the resulting value when the given progress is close to 1.
         * @param input The raw linear progress to cross fade.
         *
         * @return the cross faded interpolator value.
         */
        @JvmStatic
        fun getInterpolation(
            interpolator1: Interpolator,
            interpolator2: Interpolator,
            @FloatRange(from = 0.0, to = 1.0) input: Float
        ): Float = when {
            // At or below 0 only interpolator1 is evaluated, so the end points return exactly that
            // interpolator's value instead of a blend.
            input <= 0f -> interpolator1.getInterpolation(input)
            // At or above 1 only interpolator2 counts; inputs outside the annotated range still
            // pass through unchanged to it.
            input >= 1f -> interpolator2.getInterpolation(input)
            else -> lerp(
                interpolator1.getInterpolation(input),
                interpolator2.getInterpolation(input),
                input
            )
        }
    }
}
