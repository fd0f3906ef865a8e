package com.zendeno.map.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class MapPillHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Returning zero disables the left fading edge, so only the right edge can fade.
     */
    override fun getLeftFadingEdgeStrength(): Float {
        return 0.0f
    }

    override fun getRightPaddingOffset(): Int {
        // Take the right padding into account at the end of the scroll.
        return paddingRight
    }

    override fun isPaddingOffsetRequired(): Boolean {
        // Needed for the right padding offset to be applied.
        return true
    }

}
