package app.core

import android.view.View
import com.zendeno.common.utils.applySystemBarsPadding

/**
 * Pads the view by the system bar insets on top of its own padding, at the top and/or bottom
 * edge; the padding follows each new insets pass without adding up.
 */
fun View.applyWindowInsetsPadding(top: Boolean = true, bottom: Boolean = true) =
    applySystemBarsPadding(applyTop = top, applyBottom = bottom)
