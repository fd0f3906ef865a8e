/*
 * Color-int extensions that scale alpha, scale HSV value or saturation, or rotate hue; the HSV
 * ones convert into the shared tempHSV array, change one channel, convert back, then reapply the
 * original alpha.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.melsanor.apputils.common.util.threadLocal
import kotlin.math.roundToInt

@ColorInt
fun @receiver:ColorInt Int.multiplyAlpha(multiplier: Float): Int
        = ColorUtils.setAlphaComponent(this, (Color.alpha(this) * multiplier).roundToInt())

@ColorInt
fun @receiver:ColorInt Int.multiplyLuminosity(multiplier: Float) = (tempHSV).let { hsv ->
    val alpha = Color.alpha(this)
    Color.colorToHSV(this, hsv)
    hsv[2] *= multiplier
    ColorUtils.setAlphaComponent(Color.HSVToColor(hsv), alpha)
}

@ColorInt
fun @receiver:ColorInt Int.multiplySaturation(multiplier: Float) = (tempHSV).let { hsv ->
    val alpha = Color.alpha(this)
    Color.colorToHSV(this, hsv)
    hsv[1] *= multiplier
    ColorUtils.setAlphaComponent(Color.HSVToColor(hsv), alpha)
}

@ColorInt
fun @receiver:ColorInt Int.shiftHue(shift: Float) = (tempHSV).let { hsv ->
    val alpha = Color.alpha(this)
    Color.colorToHSV(this, hsv)
    // Wraps hue into 0 to 360: 350 shifted by 20 gives 10, while 10 shifted by -30 gives -20,
    // which the next line lifts to 340.
    hsv[0] = (hsv[0] + shift) % 360
    if (hsv[0] < 0) hsv[0] += 360
    ColorUtils.setAlphaComponent(Color.HSVToColor(hsv), alpha)
}

private val tempHSV by threadLocal { kotlin.FloatArray(3) }
