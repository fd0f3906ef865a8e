@file:JvmName("Numbers")

package com.melsanor.apputils.common.util

import java.util.Locale
import kotlin.math.abs

/**
 * In order to workaround cancellation/rounding issues when comparing double values, using a maximum delta of 1.0e-6.
 */
public fun Double.deltaEquals(other: Double): Boolean = deltaEquals(other, 1.0e-6)

/**
 * In order to workaround cancellation/rounding issues when comparing double values.
 *
 * @param maxDelta The largest difference at which the numbers still count as equal.
 */
public fun Double.deltaEquals(other: Double, maxDelta: Double): Boolean =
    abs(other - this) <= maxDelta

/**
 * In order to workaround cancellation/rounding issues when comparing float values, using a maximum delta of 1.0e-6.
 */
public fun Float.deltaEquals(other: Float): Boolean = deltaEquals(other, 1.0e-6F)

/**
 * In order to workaround cancellation/rounding issues when comparing float values.
 *
 * @param maxDelta The largest difference at which the numbers still count as equal.
 */
public fun Float.deltaEquals(other: Float, maxDelta: Float): Boolean =
    abs(other - this) <= maxDelta

/**
 * Both widen to Long so that all integer types share the single "%d" formatting path.
 */
public inline fun Short.toString(locale: Locale): String = toLong().toString(locale)
public inline fun Int.toString(locale: Locale): String = toLong().toString(locale)
/**
 * Uses the locale's digits and format rules but never adds grouping separators, e.g. 1234567 stays
 * "1234567".
 */
public fun Long.toString(locale: Locale): String = String.format(locale, "%d", this)

public inline fun Float.toString(locale: Locale, decimals: Int? = null): String = toDouble().toString(locale, decimals)
/**
 * With no decimals, "%f" gives six places, e.g. 1.5 becomes "1.500000"; with decimals = 2 it
 * becomes "1.50" (in a locale using a point). The locale also picks the decimal separator.
 */
public fun Double.toString(locale: Locale, decimals: Int? = null): String =
    String.format(locale, if (decimals == null) "%f" else "%.${decimals}f", this)

public fun Long.bitsToDouble(): Double = java.lang.Double.longBitsToDouble(this)
public fun Int.bitsToFloat(): Float = Float.fromBits(this)
public fun Float.toIntBits(): Int = java.lang.Float.floatToIntBits(this)
/**
 * This form maps every NaN to one canonical bit pattern; the raw variants below keep the NaN's own
 * bits.
 */
public fun Double.toLongBits(): Long = java.lang.Double.doubleToLongBits(this)
public fun Float.toRawIntBits(): Int = java.lang.Float.floatToRawIntBits(this)
public fun Double.toRawLongBits(): Long = java.lang.Double.doubleToRawLongBits(this)
