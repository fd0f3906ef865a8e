/*
 * Recolors the icon, title and subtitle of the parent view with the content-on-modal colors. It
 * does this after the parent constructor has already built the views.
 */
package com.zendeno.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat

/**
 * Full screen text with icon view that uses the content colors for being placed on a modal.
 */
class FullScreenTextWithIconModalView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FullScreenTextWithIconView(context, attrs, defStyleAttr) {

    // These properties are declared above init, so they are initialized before it runs. If they
    // were declared below it, init would read colors of 0.
    private val contentOnModalPrimaryColor = ContextCompat.getColor(context, R.color.contentOnModalPrimary)
    private val contentOnModalSecondaryColor = ContextCompat.getColor(context, R.color.contentOnModalSecondary)

    init {
        binding.icon.imageTintList = ColorStateList.valueOf(contentOnModalSecondaryColor)
        binding.title.setTextColor(contentOnModalPrimaryColor)
        binding.subtitle.setTextColor(contentOnModalSecondaryColor)
    }
}
