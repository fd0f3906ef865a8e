/*
 * Serializable integer amount paired with its unit; neither field has a default, so both must be
 * present.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
data class ValueWithUnit(
    val value: Int,
    val unit: String
)
