/*
 * Pure numeric helpers: linear interpolation for several number types, its inverse that maps a
 * value back to a fraction of a range, and the Euclidean distance between two points.
 */
@file:JvmName("MathFunctions")

package com.melsanor.apputils.common.util

import org.jetbrains.annotations.Contract
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sqrt

// -- Interpolation --

@Contract(pure = true)
fun lerp(from: Double, to: Double, progress: Float): Double = from + (to - from) * progress

@Contract(pure = true)
fun lerp(from: Float, to: Float, progress: Float): Float = from + (to - from) * progress

/**
 * Whole-number arguments are computed in Float, then rounded half up; lerp(0, 10, 0.25f) gives
 * 2.5, which becomes 3.
 */
@Contract(pure = true)
fun lerp(from: Short, to: Short, progress: Float): Short =
    (from + (to - from) * progress).roundToInt().toShort()

@Contract(pure = true)
fun lerp(from: Int, to: Int, progress: Float): Int = (from + (to - from) * progress).roundToInt()

@Contract(pure = true)
fun lerp(from: Long, to: Long, progress: Float): Long = (from + (to - from) * progress).roundToLong()

/**
 * Inverse of lerp: start 10, end 20, current 15 gives 0.5; equal start and end give NaN or
 * infinity.
 */
@Contract(pure = true)
fun calculateFraction(start: Float, end: Float, current: Float) = (current - start) / (end - start)

// -- Geometry --

/**
 * Returns the distance between two points.
 */
@Contract(pure = true)
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    val dx = x2 - x1
    val dy = y2 - y1
    return sqrt(dx * dx + dy * dy)
}
