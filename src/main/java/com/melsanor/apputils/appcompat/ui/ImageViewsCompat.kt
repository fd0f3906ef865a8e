/*
 * Tints an ImageView with a colour resolved from a theme attribute, blending it through a colour
 * filter, SRC_IN by default.
 */
@file:JvmName("ImageViewsCompat")

package com.melsanor.apputils.appcompat.ui

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.AttrRes

@JvmOverloads
fun ImageView.tintAttr(@AttrRes tintAttr: Int, tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    setColorFilter(context.getThemeColor(tintAttr), tintMode)
}
