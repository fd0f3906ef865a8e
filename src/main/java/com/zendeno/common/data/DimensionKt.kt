/*
 * Builds a Dimension only when both value and unit are non-null; otherwise it returns null.
 */
@file:JvmName("DimensionKt")

package com.zendeno.common.data

fun getDimension(value: Double?, unit: String?): Dimension? {
    value ?: return null
    unit ?: return null
    return Dimension(value, unit)
}
