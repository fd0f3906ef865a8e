/*
 * Serializable record of a shipper name, with a fixed default, and an optional requester id.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote.data

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRequester(
    val shipperName: String = "Example Carrier",
    val requesterId: String? = null,
)
