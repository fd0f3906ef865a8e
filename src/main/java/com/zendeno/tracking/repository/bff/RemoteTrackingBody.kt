/*
 * Serializable body that wraps a shipment list under the shipments key.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingBody(
    val shipments: List<RemoteTrackingShipment>
)
