/*
 * Models the outcome of a shipment lookup as one of two closed cases, and each case carries an
 * optional direction for a shipment that already exists.
 */
package app.shipment.data

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.di.Direction

sealed class ShipmentLookupResult(
    open val directionForExistingShipment: Direction?
) {
    /**
     * Used when the shipment holds a single item, so the item id is kept with the shipment id.
     */
    data class SingleItemShipment(
        val itemId: ItemId,
        val shipmentId: ShipmentId,
        override val directionForExistingShipment: Direction?
    ) : ShipmentLookupResult(directionForExistingShipment)

    data class MultiItemShipment(
        val shipmentId: ShipmentId,
        override val directionForExistingShipment: Direction?
    ) : ShipmentLookupResult(directionForExistingShipment)
}
