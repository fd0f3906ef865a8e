package tracking.bff

import app.pickup3.ShipmentItem

/** An updated shipment together with the shipment rows it applies to. */
data class PatchData(
    val updatedShipment: ShipmentChange.UpdatedShipment,
    val shipmentRows: List<ShipmentItem>,
)
