/*
 * Kotlin extensions on TextView that read or replace one compound drawable side at a time, load
 * side drawables from resource ids, tint them, and pass auto-size and text-appearance settings to
 * TextViewCompat. Each single-side setter first reads the current four drawables, then writes all
 * four back with only its own side swapped, so the other sides are kept. Start and end use the
 * relative array, while top, bottom, left and right use the absolute one. The id-based setters
 * turn an id of 0 into null, otherwise load the drawable through ContextCompat, and then reuse
 * those single-side setters.
 */
@file:JvmName("TextViewsCompat")

package com.melsanor.apputils.appcompat.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.melsanor.apputils.common.ui.sp2pxSize
import kotlin.jvm.JvmOverloads

/**
 * Start is index 0 of the relative array, which is ordered start, top, end, bottom.
 */
var TextView.compoundDrawableStart: Drawable?
    get() = compoundDrawablesRelativeArray[0]
    set(value) {
        val current = compoundDrawablesRelativeArray
        // All four sides are rewritten with intrinsic bounds, so the unchanged top, end and bottom
        // drawables also have their bounds reset to intrinsic size; the Drawable? arguments select
        // the Drawable? overload.
        setCompoundDrawablesRelativeWithIntrinsicBoundsCompat(
            end = current[2],
            top = current[1],
            start = value,
            bottom = current[3])
    }

/**
 * Top is index 1 of the absolute array, which is ordered left, top, right, bottom.
 */
var TextView.compoundDrawableTop: Drawable?
    get() = compoundDrawables[1]
    set(value) {
        val current = compoundDrawables
        setCompoundDrawablesWithIntrinsicBounds(
            current[0],
            value,
            current[2],
            current[3])
    }

/**
 * End is index 2 of the relative array and uses the same read-then-rewrite as start.
 */
var TextView.compoundDrawableEnd: Drawable?
    get() = compoundDrawablesRelativeArray[2]
    set(value) {
        val current = compoundDrawablesRelativeArray
        setCompoundDrawablesRelativeWithIntrinsicBoundsCompat(
            end = value,
            top = current[1],
            start = current[0],
            bottom = current[3])
    }

/**
 * Bottom is index 3 of the absolute array; left, top and right are read back and kept.
 */
var TextView.compoundDrawableBottom: Drawable?
    get() = compoundDrawables[3]
    set(value) {
        val current = compoundDrawables
        setCompoundDrawablesWithIntrinsicBounds(
            current[0],
            current[1],
            current[2],
            value)
    }

/**
 * Left is index 0 of the absolute array; the other three absolute sides are written back
 * unchanged.
 */
var TextView.compoundDrawableLeft: Drawable?
    get() = compoundDrawables[0]
    set(value) {
        val current = compoundDrawables
        setCompoundDrawablesWithIntrinsicBounds(
            value,
            current[1],
            current[2],
            current[3])
    }

/**
 * Right is index 2 of the absolute array.
 */
var TextView.compoundDrawableRight: Drawable?
    get() = compoundDrawables[2]
    set(value) {
        val current = compoundDrawables
        setCompoundDrawablesWithIntrinsicBounds(
            current[0],
            current[1],
            value,
            current[3])
    }

/**
 * The setter calls setCompoundDrawables, not the intrinsic-bounds variant, so each drawable is
 * drawn with whatever bounds it already has, and the caller must set them first.
 */
var TextView.compoundDrawablesCompat: CompoundDrawables
    get() = CompoundDrawables(compoundDrawables)
    set(value) {
        setCompoundDrawables(
            value.left,
            value.top,
            value.right,
            value.bottom)
    }

/**
 * Unlike compoundDrawablesCompat, this setter resets every side to its intrinsic bounds.
 */
var TextView.compoundDrawablesRelativeCompat: CompoundDrawablesRelative
    get() = CompoundDrawablesRelative(compoundDrawablesRelativeArray)
    set(value) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            value.start,
            value.top,
            value.end,
            value.bottom)
    }


/**
 * With the default SRC_IN mode, each drawable keeps its own shape and alpha but is filled with the
 * tint colour.
 */
@JvmOverloads
fun TextView.tintCompoundDrawables(tint: ColorStateList?, tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    compoundDrawableTintList = tint
    compoundDrawableTintMode = tintMode
}

/**
 * Uses the text's colour state list, so the drawables change colour in the same states as the
 * text, such as disabled or pressed.
 */
fun TextView.tintCompoundDrawablesWithTextColor() {
    tintCompoundDrawables(textColors)
}

/**
 * Every size here is read as pixels, explicit ones included, because COMPLEX_UNIT_PX is passed.
 * The defaults of 12 and 112 go through sp2pxSize at each call, and a granularity of 1 means steps
 * of one pixel. A call with four ints selects the overload below instead.
 */
fun TextView.setAutoSizeTextTypeUniformWithConfigurationCompat(
        autoSizeMinTextSize: Int = resources.sp2pxSize(12F),
        autoSizeMaxTextSize: Int = resources.sp2pxSize(112F),
        autoSizeStepGranularity: Int = 1) {

    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this,
            autoSizeMinTextSize,
            autoSizeMaxTextSize,
            autoSizeStepGranularity,
            TypedValue.COMPLEX_UNIT_PX)
}

fun TextView.setAutoSizeTextTypeUniformWithConfigurationCompat(
        autoSizeMinTextSize: Int,
        autoSizeMaxTextSize: Int,
        autoSizeStepGranularity: Int,
        unit: Int) {

    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this,
            autoSizeMinTextSize,
            autoSizeMaxTextSize,
            autoSizeStepGranularity,
            unit)
}

/**
 * Preset sizes default to sp, unlike the pixel-based configuration overload above.
 */
fun TextView.setAutoSizeTextTypeUniformWithPresetSizesCompat(presetSizes: IntArray, unit: Int = TypedValue.COMPLEX_UNIT_SP) {
    TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, presetSizes, unit)
}

/**
 * autoSizeTextType is expected to be one of TextViewCompat's AutoSizeTextType constants; min, max
 * and step then come from TextViewCompat's defaults.
 */
fun TextView.setAutoSizeTextTypeWithDefaultsCompat(@TextViewCompat.AutoSizeTextType autoSizeTextType: Int) {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, autoSizeTextType)
}

val TextView.autoSizeMaxTextSizeCompat: Int
    get() = TextViewCompat.getAutoSizeMaxTextSize(this)

val TextView.autoSizeMinTextSizeCompat: Int
    get() = TextViewCompat.getAutoSizeMinTextSize(this)

val TextView.autoSizeStepGranularityCompat: Int
    get() = TextViewCompat.getAutoSizeStepGranularity(this)

val TextView.autoSizeTextAvailableSizesCompat: IntArray
    get() = TextViewCompat.getAutoSizeTextAvailableSizes(this)

val TextView.autoSizeTextTypeCompat: Int
    get() = TextViewCompat.getAutoSizeTextType(this)

fun TextView.setTextAppearanceCompat(@StyleRes resId: Int) {
    TextViewCompat.setTextAppearance(this, resId)
}

// Drawable Ids.

fun TextView.setCompoundDrawableStart(@DrawableRes id: Int) {
    // Assigning through compoundDrawableStart keeps the other three sides. The drawable is loaded
    // with the view's own context, so its theme applies.
    compoundDrawableStart = if (id == 0) null else ContextCompat.getDrawable(context, id)
}

fun TextView.setCompoundDrawableTop(@DrawableRes id: Int) {
    compoundDrawableTop = if (id == 0) null else ContextCompat.getDrawable(context, id)
}

fun TextView.setCompoundDrawableEnd(@DrawableRes id: Int) {
    compoundDrawableEnd = if (id == 0) null else ContextCompat.getDrawable(context, id)
}

fun TextView.setCompoundDrawableBottom(@DrawableRes id: Int) {
    compoundDrawableBottom = if (id == 0) null else ContextCompat.getDrawable(context, id)
}

fun TextView.setCompoundDrawableLeft(@DrawableRes id: Int) {
    compoundDrawableLeft = if (id == 0) null else ContextCompat.getDrawable(context, id)
}

fun TextView.setCompoundDrawableRight(@DrawableRes id: Int) {
    compoundDrawableRight = if (id == 0) null else ContextCompat.getDrawable(context, id)
}

/**
 * Replaces all four relative sides in one call, unlike the single-side setters, so any side given
 * 0 is cleared rather than kept.
 */
fun TextView.setCompoundDrawablesRelativeCompat(
        @DrawableRes start: Int,
        @DrawableRes top: Int,
        @DrawableRes end: Int,
        @DrawableRes bottom: Int) {

    // A resource id of 0 means no drawable on that side.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (start == 0) null else ContextCompat.getDrawable(context, start),
            if (top == 0) null else ContextCompat.getDrawable(context, top),
            if (end == 0) null else ContextCompat.getDrawable(context, end),
            if (bottom == 0) null else ContextCompat.getDrawable(context, bottom))
}

/**
 * Passes the ids straight to the platform method, which loads them itself instead of going through
 * ContextCompat.
 */
fun TextView.setCompoundDrawablesRelativeWithIntrinsicBoundsCompat(
        @DrawableRes start: Int,
        @DrawableRes top: Int,
        @DrawableRes end: Int,
        @DrawableRes bottom: Int) {

    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * Keeps each drawable's current bounds, while the next overload resets them to intrinsic size.
 */
fun TextView.setCompoundDrawablesRelativeCompat(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?) {

    setCompoundDrawablesRelative(start, top, end, bottom)
}

fun TextView.setCompoundDrawablesRelativeWithIntrinsicBoundsCompat(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?) {

    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

/**
 * Unpacks the holder in the platform's start, top, end, bottom order.
 */
fun TextView.setCompoundDrawablesRelativeWithIntrinsicBoundsCompat(drawables: CompoundDrawablesRelative) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables.start, drawables.top, drawables.end, drawables.bottom)
}

/**
 * Applies only to a CompoundDrawables argument; the platform's four-drawable member method of the
 * same name is not affected.
 */
fun TextView.setCompoundDrawablesWithIntrinsicBounds(drawables: CompoundDrawables) {
    setCompoundDrawablesWithIntrinsicBounds(drawables.left, drawables.top, drawables.right, drawables.bottom)
}

/**
 * Private alias used by the start and end properties and by the compoundDrawablesRelativeCompat
 * getter.
 */
private val TextView.compoundDrawablesRelativeArray: Array<Drawable?> get() = compoundDrawablesRelative
