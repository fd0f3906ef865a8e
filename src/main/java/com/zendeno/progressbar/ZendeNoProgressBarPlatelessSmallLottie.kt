/*
 * FrameLayout that inflates the small plateless Lottie layout into itself; unlike the plated
 * variants it sets no background, keeping any given by its attributes.
 */
package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

open class ZendeNoProgressBarPlatelessSmallLottie @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        inflate(context, R.layout.view_zendeno_progress_bar_plateless_small_lottie, this)
    }
}
