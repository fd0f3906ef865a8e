/*
 * Extension functions on Resources: dp and sp to pixel conversion through the display metrics,
 * resource id formatting, and reading raw resources with okio. Float converters return raw pixels,
 * Size variants round away from zero yet keep non-zero inputs at least one pixel, and Offset
 * variants truncate toward zero.
 */
@file:JvmName("Resourceses")

package com.melsanor.apputils.common.ui

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.Dimension
import androidx.annotation.RawRes
import java.nio.charset.Charset
import okio.Sink
import okio.buffer
import okio.source

@Dimension
inline fun Resources.dp2px(@Dimension(unit = Dimension.DP) dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

@Dimension
inline fun Resources.sp2px(@Dimension(unit = Dimension.SP) sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)

@Dimension
fun Resources.dp2pxSize(@Dimension(unit = Dimension.DP) dp: Float): Int =
    applyDimensionRounded(TypedValue.COMPLEX_UNIT_DIP, dp)

@Dimension
fun Resources.dp2pxOffset(@Dimension(unit = Dimension.DP) dp: Float): Int =
    applyDimensionTruncated(TypedValue.COMPLEX_UNIT_DIP, dp)

@Dimension
fun Resources.sp2pxSize(@Dimension(unit = Dimension.SP) sp: Float): Int =
    applyDimensionRounded(TypedValue.COMPLEX_UNIT_SP, sp)

@Dimension
fun Resources.sp2pxOffset(@Dimension(unit = Dimension.SP) sp: Float): Int =
    applyDimensionTruncated(TypedValue.COMPLEX_UNIT_SP, sp)

/**
 * toInt drops the fraction toward zero, so 1.9 px gives 1 and -1.9 px gives -1.
 */
private fun Resources.applyDimensionTruncated(unit: Int, value: Float): Int =
    TypedValue.applyDimension(unit, value, displayMetrics).toInt()

// Rounds to the nearest pixel, but never turns a non-zero value into zero pixels
private fun Resources.applyDimensionRounded(unit: Int, value: Float): Int {
    val applied = TypedValue.applyDimension(unit, value, displayMetrics)
    // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
    val rounded = if (applied >= 0f) (applied + 0.5f).toInt() else (applied - 0.5f).toInt()
    // For example 0.3 dp at density 1 rounds to 0 and becomes 1; only an input of exactly zero
    // gives 0.
    return when {
        rounded != 0 -> rounded
        value == 0f -> 0
        value > 0f -> 1
        else -> -1
    }
}

fun Resources.formatResourceId(@AnyRes id: Int): String {
    // Kept when getResourceName throws NotFoundException, so the id still prints in hex.
    var name = "Unknown resource"
    try {
        name = getResourceName(id)
    } catch (e: Resources.NotFoundException) {
    }
    return String.format("0x%s (%s)", Integer.toHexString(id), name)
}

fun Resources.loadResourceAsBytes(@RawRes resId: Int): ByteArray =
    openRawResource(resId).source().buffer().use { it.readByteArray() }

fun Resources.loadResourceAsString(@RawRes resId: Int) = String(loadResourceAsBytes(resId), Charset.forName("UTF-8"))

/**
 * Only the source is closed; the sink stays open for the caller, and the result is the byte count
 * readAll wrote.
 */
fun Resources.loadResourceTo(@RawRes resId: Int, sink: Sink): Long = openRawResource(resId).source()
    .buffer()
    .let { raw ->
        raw.use {
            raw.readAll(sink)
        }
    }
