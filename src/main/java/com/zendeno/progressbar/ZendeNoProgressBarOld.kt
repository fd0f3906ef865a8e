/*
 * Same shape as the Lottie view but inflates the old progress layout; being open, subclasses get
 * this layout and background before their own init blocks run.
 */
package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

open class ZendeNoProgressBarOld @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        inflate(context, R.layout.view_zendeno_progress_bar_old, this)
        setBackgroundResource(R.drawable.bg_progress)
    }
}
