/*
 * Serializable response model holding an id and a shipment list that may be null.
 */
package com.zendeno.getparcels.eventsorter

import com.zendeno.data.ShipmentId
import com.zendeno.net.kotlinserialization.ShipmentIdSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RemoteEventSorterResponse(
    val id: String,
    val shipments: List<RemoteShipment>?
) {
    /**
     * Each shipment holds only its id, decoded through ShipmentIdSerializer.
     */
    @Serializable
    data class RemoteShipment(
        @Serializable(ShipmentIdSerializer::class) val id: ShipmentId
    )
}
