@file:JvmName("ImageViews")

package com.melsanor.apputils.common.ui

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.ColorInt
import kotlin.jvm.JvmOverloads

/**
 * Tint this ImageView with [tint] and using [mode]
 */
@JvmOverloads
fun ImageView.tint(@ColorInt tint: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) =
    setColorFilter(tint, mode)
