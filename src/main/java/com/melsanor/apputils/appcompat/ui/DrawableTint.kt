/*
 * Tints a drawable with either a single color or a color state list, plus a blend mode that
 * defaults to SRC_IN. Both public extensions go through one helper that returns the wrapped
 * drawable.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.tintDrawableWithColor(
    color: Int,
    tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN,
) = applyTint(this, color, null, tintMode)

fun Drawable.tintDrawableWithColorStateList(
    colorStateList: ColorStateList?,
    tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN,
) = applyTint(this, null, colorStateList, tintMode)

private fun applyTint(
    drawable: Drawable,
    color: Int?,
    colorStateList: ColorStateList?,
    tintMode: PorterDuff.Mode,
): Drawable = DrawableCompat.wrap(drawable.mutate())
    .also { wrapper ->
        if (color != null) {
            DrawableCompat.setTint(wrapper, color)
        } else {
            DrawableCompat.setTintList(wrapper, colorStateList)
        }
        DrawableCompat.setTintMode(wrapper, tintMode)
    }
