/*
 * Groups a shipment's items under the shipment's identifier.
 */
package profile2

import com.zendeno.data.ShipmentId

data class ProfileShipment(
    val items: List<ProfileShipmentItem>,
    val shipmentId: ShipmentId,
)
