/*
 * Serializable distance: a required numeric value with its unit string.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIDistance(
    val unit: String,
    val value: Double
)
