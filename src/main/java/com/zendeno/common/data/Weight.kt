/*
 * Holds a weight value with its unit string, with no conversion.
 */
package com.zendeno.common.data

data class Weight(
    val value: Double,
    val unit: String
)
