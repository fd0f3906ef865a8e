package com.melsanor.apputils.common.util

import com.melsanor.apputils.common.ui.ArgbColor
import kotlin.jvm.JvmStatic

/**
 * <p>This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.</p>
 */
@Deprecated("This class has moved", ReplaceWith("ArgbEvaluator", "com.melsanor.apputils.appcompat.ui.ArgbEvaluator"), DeprecationLevel.ERROR)
object ArgbEvaluator : android.animation.ArgbEvaluator() {

    /**
     * evaluate returns Any, so the result is cast to ArgbColor.
     */
    @JvmStatic
    operator fun invoke(fraction: Float, startValue: ArgbColor, endValue: ArgbColor): ArgbColor {
        return evaluate(fraction, startValue, endValue) as ArgbColor
    }
}
