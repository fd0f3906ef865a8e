/*
 * Formats dimension values with their unit: max as is, or min as a whole number, null without min.
 */
package com.zendeno.ost.data

fun OstDkDimensions.DimensionValue.formatDimensionValue(): String = "${max} $unit"

fun OstDkDimensions.DimensionValue.formatWholeDimensionValue(): String? =
    min?.let { "${it.toInt()} $unit" }
