/*
 * Models a network response decoded by kotlinx.serialization whose one field, status, is a
 * required string.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteCustomsStatusResponse(
    val status: String
)
