/*
 * Holds a weight amount and its unit.
 */
package com.zendeno.tracking.common.data

data class ItemWeight(
    val value: Double,
    val unit: String
) {
    /**
     * For example, 2.5 with "kg" prints "2.5 kg".
     */
    override fun toString(): String = "$value $unit"
}
