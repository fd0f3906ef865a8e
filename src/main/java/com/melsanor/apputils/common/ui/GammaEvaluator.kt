/*
 * Colour interpolation, deprecated at error level, that hands every call to one platform
 * ArgbEvaluator. An Int overload casts the result.
 */
package com.melsanor.apputils.common.ui

import android.animation.ArgbEvaluator
import android.animation.TypeEvaluator
import kotlin.DeprecationLevel
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic

@Deprecated(
    replaceWith = ReplaceWith("ArgbEvaluator", "com.melsanor.apputils.appcompat.ui.ArgbEvaluator"),
    message = "The system ArgbEvaluator works in linear space from Android 8. You can use the ArgbEvaluator from Bonapputils appcompat, which uses the backport from Material.",
    level = DeprecationLevel.ERROR
)
object GammaEvaluator: TypeEvaluator<Any> {

    private val argbEvaluator = ArgbEvaluator()

    override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any? {
        return argbEvaluator.evaluate(fraction, startValue, endValue)
    }

    /**
     * Lets callers write GammaEvaluator(fraction, start, end) with packed ARGB ints. The cast
     * holds because ArgbEvaluator returns an Int for Int inputs.
     */
    @JvmStatic
    operator fun invoke(fraction: Float, startValue: Int, endValue: Int) =
        evaluate(fraction, startValue, endValue) as Int

}
