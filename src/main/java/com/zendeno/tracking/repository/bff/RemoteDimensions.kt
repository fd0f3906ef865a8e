/*
 * Internal serializable model that groups length, width and height, each held as a RemoteDistance.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDimensions(
    val length: RemoteDistance,
    val width: RemoteDistance,
    val height: RemoteDistance
)
