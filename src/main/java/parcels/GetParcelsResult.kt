/*
 * Groups shipments into incoming and outgoing lists, each pairing an identifier with a ShipmentId.
 */
package parcels

import com.zendeno.data.ShipmentId

data class GetParcelsResult(
    val incoming: List<GetParcelsShipment>,
    val outgoing: List<GetParcelsShipment>,
) {
    data class GetParcelsShipment(
        val identifier: String,
        val shipmentId: ShipmentId,
    )
}
