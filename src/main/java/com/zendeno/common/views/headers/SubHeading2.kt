/*
 * A TextView that uses the SubHeading2 style by default and then sets fixed padding in init.
 */
package com.zendeno.common.views.headers

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.zendeno.common.views.R

@SuppressLint("AppCompatCustomView")
class SubHeading2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.SubHeading2
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    init {
        val spaceHorizontal = context.resources.getDimensionPixelSize(R.dimen.space_horizontal)
        // This runs after the style is applied, so it replaces any padding from XML or the style:
        // space_horizontal on both sides, space_20 on top and space_4 on the bottom.
        setPadding(
            spaceHorizontal,
            context.resources.getDimensionPixelSize(R.dimen.space_20),
            spaceHorizontal,
            context.resources.getDimensionPixelSize(R.dimen.space_4)
        )
    }
}
