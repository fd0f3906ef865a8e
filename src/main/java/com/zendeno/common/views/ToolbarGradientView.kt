/*
 * Gives the frame a top-to-bottom background fading from a toolbar colour to transparent. Each
 * setGradientColor call builds a new GradientDrawable and replaces the background. Because the
 * colours are [c, c, transparent] at even spacing, the upper half is solid and the fade covers the
 * lower half.
 */
package com.zendeno.common.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.resources3.ColorIds

class ToolbarGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val transparentColor: Int = ContextCompat.getColor(context, ColorIds.transparent)

    fun setGradientColor(@ColorInt toolbarColor: Int) {
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(toolbarColor, toolbarColor, transparentColor)
        ).apply { cornerRadius = 0f }
            .also { background = it }
    }
}
