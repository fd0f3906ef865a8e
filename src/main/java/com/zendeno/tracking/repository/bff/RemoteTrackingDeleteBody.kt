/*
 * Serializable body that lists shipment ID strings under the shipmentIds key.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingDeleteBody(
    val shipmentIds: List<String>
)
