/*
 * Converts kilograms to grams, leaving other units' values unchanged, and builds a Weight only
 * when both inputs are non-null.
 */
@file:JvmName("WeightKt")

package com.zendeno.common.data

// Weight expressed in grams
val Weight.formattedWeight: Double
    get() = when (unit) {
        "kg" -> value * 1000.0
        "g" -> value
        else -> value
    }

fun getWeight(value: Double?, unit: String?): Weight? {
    value ?: return null
    unit ?: return null
    return Weight(value, unit)
}
