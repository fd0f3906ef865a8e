/*
 * Serializable weight that keeps both its value and its unit as raw strings.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteWeight(
    val value: String,
    val unit: String
)
