/*
 * Serializable model holding one shipment identifier string, decoded through
 * kotlinx.serialization.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDeletedShipment(
    val shipmentId: String,
)
