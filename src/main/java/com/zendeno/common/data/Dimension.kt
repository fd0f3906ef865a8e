/*
 * Holds a length and its unit; metres convert to centimetres, and any other unit keeps its value.
 */
package com.zendeno.common.data

data class Dimension(
    val value: Double,
    val unit: String
) {
    fun getValueInCm(): Double = when (unit) {
        "cm" -> value
        "m" -> value * 100
        else -> value
    }
}
