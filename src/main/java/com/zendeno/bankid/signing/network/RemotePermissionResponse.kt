/*
 * Holds the single requestId field decoded from the permission POST response.
 */
package com.zendeno.bankid.signing.network

import kotlinx.serialization.Serializable

@Serializable
data class RemotePermissionResponse(
    val requestId: String,
)
