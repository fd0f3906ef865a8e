/*
 * Shows a tracking illustration cropped to fill its width, and can wash it over with that
 * illustration's background colour as a progress value rises.
 */
package com.zendeno.tracking.details.fragment.illustration

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.zendeno.tracking.common.data.TopIllustrationResources as TrackingGraphics

class TrackingDetailsIllustrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Null until setIllustrationResources runs, and setIllustrationTint does nothing while it is
     * null.
     */
    var illustrationBackgroundColorRes: Int? = null

    init {
        adjustViewBounds = true
        scaleType = ScaleType.CENTER_CROP
    }

    fun setIllustrationResources(illustrationResources: TrackingGraphics, trackingTabDesignV2Enabled: Boolean = false) {
        illustrationBackgroundColorRes = illustrationResources.backgroundColorRes
        // The flag picks the V2 drawable, and the colour is stored either way.
        setImageResource(if (trackingTabDesignV2Enabled) illustrationResources.illustrationResV2 else illustrationResources.illustrationRes)
    }

    val illustrationHeight: Int
        get() = height

    fun setIllustrationTint(progress: Float) {
        val colorRes = illustrationBackgroundColorRes
        if (colorRes != null) {
            val backgroundColor = ContextCompat.getColor(context, colorRes)
            // Progress is scaled to alpha, so 0.5 gives 127. SRC_ATOP paints that colour only over
            // the image's non-transparent pixels.
            val colorWithAlpha = ColorUtils.setAlphaComponent(backgroundColor, (progress * 255).toInt())
            setColorFilter(colorWithAlpha, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
