/*
 * Serializable pair of item id and post code; both are required when decoding.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsStatusBody(
    val itemId: String,
    val postCode: String
)
