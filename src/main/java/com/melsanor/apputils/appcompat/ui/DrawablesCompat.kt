@file:JvmName("DrawablesCompat")

package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Extension methods used to tint a [Drawable].
 *
 * Calling any of the tint methods will apply the tint to a mutated version of this [Drawable],
 * and that mutated instance will be returned.
 */

/**
 * Sets a color as tint.
 * @param color A color to use as tint.
 * @param tintMode Color blending mode.
 */
@JvmOverloads
fun Drawable.tint(@ColorInt color: Int, tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable =
    this.applyTint(color, null, tintMode)

/**
 * Sets a color state list as tint.
 * @param colorStateList A color state list to use as tint.
 * @param tintMode Color blending mode.
 */
@JvmOverloads
fun Drawable.tint(colorStateList: ColorStateList?, tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable =
    this.applyTint(null, colorStateList, tintMode)

/**
 * Sets a theme attribute as tint.
 * @param attr Tint attribute.
 * @param tintMode Color blending mode.
 */
@JvmOverloads
fun Drawable.tintAttr(context: Context, @AttrRes attr: Int, tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable =
    this.tint(context.getThemeColorStateList(attr), tintMode)

/**
 * The drawable is mutated before tinting so drawables sharing its constant state are not tinted
 * too. The wrapped result may be a different instance, so callers must use the returned drawable.
 */
private fun Drawable.applyTint(color: Int?, colorStateList: ColorStateList?, tintMode: PorterDuff.Mode) =
    this.mutate().compatWrap().apply {
        // A color takes precedence. Without one, the state list is applied, and a null list clears
        // the tint list.
        if (color != null) {
            setTintCompat(color)
        } else {
            setTintListCompat(colorStateList)
        }
        // The mode is set in both branches, after the tint.
        setTintModeCompat(tintMode)
    }

/**
 * T is not checked here, so a wrong T fails only where the result is used.
 */
fun <T : Drawable> Drawable.compatUnwrap(): T =
    DrawableCompat.unwrap(this)

fun Drawable.compatWrap(): Drawable =
    DrawableCompat.wrap(this)

fun Drawable.setHotspotBoundsCompat(left: Int, top: Int, right: Int, bottom: Int) =
    DrawableCompat.setHotspotBounds(this, left, top, right, bottom)

fun Drawable.setHotspotCompat(x: Float, y: Float) =
    DrawableCompat.setHotspot(this, x, y)

fun Drawable.setTintCompat(@ColorInt color: Int) =
    DrawableCompat.setTint(this, color)

fun Drawable.setTintListCompat(colorStateList: ColorStateList?) =
    DrawableCompat.setTintList(this, colorStateList)

fun Drawable.setTintModeCompat(tintMode: PorterDuff.Mode) =
    DrawableCompat.setTintMode(this, tintMode)
