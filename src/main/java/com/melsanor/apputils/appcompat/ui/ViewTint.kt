/*
 * Tints a view's background. It uses the support tint properties when the view is a
 * TintableBackgroundView, and otherwise replaces the background with a tinted wrapper.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import androidx.core.view.TintableBackgroundView

/**
 * A single color becomes a one-color ColorStateList.
 */
fun View.tintViewWithColor(
    color: Int,
    tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN,
) = setViewBackgroundTint(ColorStateList.valueOf(color), tintMode)

fun View.setViewBackgroundTint(colorStateList: ColorStateList?, tintMode: PorterDuff.Mode) {
    if (this is TintableBackgroundView) {
        supportBackgroundTintList = colorStateList
        supportBackgroundTintMode = tintMode
    } else {
        background = background.tintDrawableWithColorStateList(colorStateList, tintMode)
    }
}
