/*
 * Color helpers: applyAlpha scales the existing alpha channel by a factor and keeps the RGB bits.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.Color
import androidx.core.graphics.ColorUtils as ColorCompatUtils
import kotlin.lazy as lazyDelegate
import kotlin.math.roundToInt

private val tempHSV by lazyDelegate { FloatArray(3) }

fun Int.applyAlpha(alpha: Float): Int {
    // The factor multiplies the current alpha: alpha 200 at 0.5 becomes 100.
    return ColorCompatUtils.setAlphaComponent(this, (Color.alpha(this) * alpha).roundToInt())
}
