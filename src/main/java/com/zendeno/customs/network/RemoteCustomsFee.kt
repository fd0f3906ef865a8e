/*
 * Carries one customs fee, with its amount, currency and type, as a kotlinx-serializable data
 * class.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsFee(
    val amount: Double,
    val currency: String,
    val type: String
)
