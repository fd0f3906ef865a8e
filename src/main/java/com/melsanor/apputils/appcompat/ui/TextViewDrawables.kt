/*
 * Reads and replaces a TextView's compound drawables, mostly in relative order (start, top, end,
 * bottom). When only the start drawable changes, the other slots are kept, and bounds come from
 * each drawable's intrinsic size.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

val TextView.startDrawable: Drawable?
    get() = relativeDrawables[0]

private val TextView.relativeDrawables: Array<Drawable?>
    get() = compoundDrawablesRelative

fun TextView.wrapCompoundDrawables(): CompoundDrawables = CompoundDrawables(relativeDrawables)

fun TextView.setCompoundStartDrawable(drawable: Drawable?) {
    // compoundDrawables is in absolute order, so this sets the left slot and keeps the top, right
    // and bottom drawables.
    val (_, top, end, bottom) = compoundDrawables
    setCompoundDrawablesWithIntrinsicBounds(drawable, top, end, bottom)
}

fun TextView.setStartDrawableRes(@DrawableRes resId: Int) {
    // A resId of 0 clears the start drawable.
    val drawable = if (resId == 0) null else ContextCompat.getDrawable(context, resId)
    setStartDrawableRelative(drawable)
}

fun TextView.setStartDrawableRelative(drawable: Drawable?) {
    val (_, top, end, bottom) = relativeDrawables
    setRelativeDrawables(drawable, top, end, bottom)
}

fun TextView.setRelativeDrawables(
    start: Drawable?,
    top: Drawable?,
    end: Drawable?,
    bottom: Drawable?,
): Unit = setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
