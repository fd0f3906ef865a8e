/*
 * Holds parcels split into incoming and outgoing lists, each entry pairing a string identifier
 * with its ShipmentId.
 */
package com.zendeno.persistence.shipmentownership

import com.zendeno.data.ShipmentId

data class GetParcelsResult(
    val incoming: List<GetParcelsShipment>,
    val outgoing: List<GetParcelsShipment>
) {
    data class GetParcelsShipment(
        val identifier: String,
        val shipmentId: ShipmentId
    )
}
