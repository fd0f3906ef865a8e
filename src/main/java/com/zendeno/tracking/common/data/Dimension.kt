/*
 * A numeric measurement paired with its unit, which is kept as free text.
 */
package com.zendeno.tracking.common.data

data class Dimension(
    val value: Double,
    val unit: String,
)
