/*
 * Extensions on Context that wrap ContextCompat and AppCompatResources lookups and read values
 * from the current theme. Each getTheme function resolves the attribute through resolveTypedValue.
 * It then uses either the inline value held in the TypedValue or the resource named by its
 * resourceId. JvmName gives Java callers these functions as static methods of a ContextsCompat
 * class.
 */
@file:JvmName("ContextsCompat")

package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.util.TypedValue.TYPE_DIMENSION
import android.util.TypedValue.TYPE_FIRST_COLOR_INT
import android.util.TypedValue.TYPE_INT_BOOLEAN
import android.util.TypedValue.TYPE_LAST_COLOR_INT
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import timber.log.Timber

@Suppress("NOTHING_TO_INLINE")
inline fun Context.checkSelfPermissionCompat(permission: String): Int = ContextCompat.checkSelfPermission(this, permission)

@Suppress("NOTHING_TO_INLINE")
inline fun Context.getAppCompatColorStateList(@ColorRes id: Int): ColorStateList = AppCompatResources.getColorStateList(this, id)

@Suppress("NOTHING_TO_INLINE")
inline fun Context.getAppCompatDrawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

@ColorInt
@Suppress("NOTHING_TO_INLINE")
inline fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@Suppress("NOTHING_TO_INLINE")
inline fun Context.getColorStateListCompat(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(this, id)

@Suppress("NOTHING_TO_INLINE")
inline fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * Any RuntimeException thrown by the check is logged through Timber and reported as not granted,
 * so callers get false rather than a crash.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun Context.hasPermission(permission: String): Boolean =
    try {
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    } catch (exception: RuntimeException) {
        Timber.e(exception, "Failed to check for permission %s", permission)
        false
    }

/**
 * A fresh TypedValue is filled with resolveRefs true, so references are followed to the final
 * value. The Boolean result of resolveAttribute is ignored, and any field left unwritten keeps its
 * zero default.
 */
private fun Context.resolveTypedValue(@AttrRes attrId: Int): TypedValue =
    TypedValue().also {
        theme.resolveAttribute(attrId, it, true)
    }

fun Context.getThemeBoolean(@AttrRes attrId: Int): Boolean =
    resolveTypedValue(attrId).let {
        when {
            // A boolean written directly in the theme arrives as TYPE_INT_BOOLEAN, where any
            // non-zero data means true. Any other type is loaded as a boolean resource from
            // resourceId.
            it.type == TYPE_INT_BOOLEAN -> it.data != 0
            else -> resources.getBoolean(it.resourceId)
        }
    }

@ColorInt
fun Context.getThemeColor(@AttrRes attrId: Int): Int =
    resolveTypedValue(attrId).let {
        when {
            // A resourceId of 0 means the color was given inline, so data already holds the ARGB
            // int. For an attribute that resolved to nothing, this yields 0.
            it.resourceId == 0 -> it.data
            else -> getColorCompat(it.resourceId)
        }
    }

fun Context.getThemeColorStateList(@AttrRes attrId: Int): ColorStateList? =
    resolveTypedValue(attrId).let {
        when {
            it.resourceId == 0 -> ColorStateList.valueOf(it.data)
            else -> getColorStateListCompat(it.resourceId)
        }
    }

@Dimension
fun Context.getThemeDimension(@AttrRes attrId: Int): Float =
    resolveTypedValue(attrId).let {
        when {
            // Inline dimensions arrive as packed complex data and are converted with the display
            // metrics. Any other type is read as a dimension resource.
            it.type == TYPE_DIMENSION -> TypedValue.complexToDimension(it.data, resources.displayMetrics)
            else -> resources.getDimension(it.resourceId)
        }
    }

@Dimension
fun Context.getThemeDimensionPixelOffset(@AttrRes attrId: Int): Int =
    resolveTypedValue(attrId).let {
        when {
            it.type == TYPE_DIMENSION -> TypedValue.complexToDimensionPixelOffset(it.data, resources.displayMetrics)
            else -> resources.getDimensionPixelOffset(it.resourceId)
        }
    }

@Dimension
fun Context.getThemeDimensionPixelSize(@AttrRes attrId: Int): Int =
    resolveTypedValue(attrId).let {
        when {
            it.type == TYPE_DIMENSION -> TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
            else -> resources.getDimensionPixelSize(it.resourceId)
        }
    }

fun Context.getThemeDrawable(@AttrRes attrId: Int): Drawable? =
    resolveTypedValue(attrId).let {
        when {
            // Only an inline color becomes a ColorDrawable. Every other case loads the drawable by
            // resourceId, even when that id is 0.
            it.resourceId == 0 && it.type in TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT -> ColorDrawable(it.data)
            else -> getDrawableCompat(it.resourceId)
        }
    }

fun Context.getThemeResourceId(@AttrRes attrId: Int): Int =
    resolveTypedValue(attrId).resourceId

fun Context.getThemeString(@AttrRes attrId: Int): String =
    resolveTypedValue(attrId).let {
        when {
            // Inline string values are carried in TypedValue.string. Otherwise the text is read
            // from the string resource.
            it.string != null -> it.string.toString()
            else -> resources.getString(it.resourceId)
        }
    }

/**
 * Returns null without looking up the tint color when the drawable cannot be loaded. JvmOverloads
 * adds a Java overload that defaults tintMode to SRC_IN.
 */
@JvmOverloads
fun Context.getAttrTintedDrawable(@DrawableRes drawableRes: Int, @AttrRes tintAttr: Int, tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable? =
    getDrawableCompat(drawableRes)?.tint(getThemeColor(tintAttr), tintMode)
