/*
 * FrameLayout that inflates the Lottie progress layout into itself and sets the progress
 * background; it adds no behavior, so showing and hiding use ordinary view visibility.
 */
package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

open class ZendeNoProgressBarLottie @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        inflate(context, R.layout.view_zendeno_progress_bar_lottie, this)
        setBackgroundResource(R.drawable.bg_progress)
    }
}
