/*
 * Adds null-returning getters to TypedArray. Each getter checks hasValue first, so an attribute
 * that has no value reads as null instead of the default passed to the platform getter. The in
 * operator maps to the same hasValue check.
 */
@file:JvmName("TypedArrays")

package com.melsanor.apputils.common.util

import android.content.res.TypedArray

operator fun TypedArray.contains(index: Int): Boolean = hasValue(index)

/**
 * The false default is never returned, because it is only used after hasValue has confirmed that
 * the attribute is present.
 */
fun TypedArray.getBooleanOrNull(index: Int): Boolean? = if (hasValue(index)) getBoolean(index, false) else null

fun TypedArray.getColorOrNull(index: Int): Int? = if (hasValue(index)) getColor(index, 0) else null

fun TypedArray.getDimensionOrNull(index: Int): Float? = if (hasValue(index)) getDimension(index, 0f) else null

fun TypedArray.getDimensionPixelOffsetOrNull(index: Int): Int? = if (hasValue(index)) getDimensionPixelOffset(index, 0) else null

fun TypedArray.getDimensionPixelSizeOrNull(index: Int): Int? = if (hasValue(index)) getDimensionPixelSize(index, 0) else null

fun TypedArray.getFloatOrNull(index: Int): Float? = if (hasValue(index)) getFloat(index, 0f) else null

fun TypedArray.getIntOrNull(index: Int): Int? = if (hasValue(index)) getInt(index, 0) else null

fun TypedArray.getIntegerOrNull(index: Int): Int? = if (hasValue(index)) getInteger(index, 0) else null

fun TypedArray.getResourceIdOrNull(index: Int): Int? = if (hasValue(index)) getResourceId(index, 0) else null

@Deprecated("Use androidx", ReplaceWith("use(block)", "androidx.core.content.res.use"), level = DeprecationLevel.ERROR)
fun TypedArray.use(block: (typedArray: TypedArray) -> Unit) {
    block(this)
    recycle()
}
