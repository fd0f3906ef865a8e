/*
 * Holds an item weight with its unit and converts it to whole grams: "kg" values are multiplied by
 * 1000 (1.25 kg gives 1250), and any other unit is truncated as already being grams.
 */
package com.zendeno.profile.statistics.repository

data class ProfileItemWeight(val value: Double, val unit: String) {
    fun getWeightInGrams(): Long = if (unit == "kg") (value * 1000).toLong() else value.toLong()
}
