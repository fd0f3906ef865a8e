/*
 * TextView that applies the Heading1 style by default and sets padding of the space_horizontal
 * dimension on both sides, space_32 on top and space_8 below.
 */
package com.zendeno.common.views.headers

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.StyleResourceIds

@SuppressLint("AppCompatCustomView")
class Heading1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = StyleResourceIds.Heading1
) :
    TextView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Runs after the TextView constructor, so this padding replaces any padding from XML or the
     * style.
     */
    init {
        val res = context.resources
        val px_h = res.getDimensionPixelSize(DimenIds.space_horizontal)
        val px_t = res.getDimensionPixelSize(DimenIds.space_32)
        val px_b = res.getDimensionPixelSize(DimenIds.space_8)
        setPadding(px_h, px_t, px_h, px_b)
    }
}
