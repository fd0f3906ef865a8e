/*
 * Adds nothing to the very small plateless Lottie view; all four constructor arguments pass
 * straight through, so both names render the same layout.
 */
package com.zendeno.progressbar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

class ZendeNoProgressBarPlatelessVerySmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : ZendeNoProgressBarPlatelessVerySmallLottie(context, attrs, defStyleAttr, defStyleRes)
