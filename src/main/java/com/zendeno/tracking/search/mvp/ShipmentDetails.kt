/*
 * Models shipment details as either a shared empty marker or a shipment with optional metadata and
 * per-item data.
 */
package com.zendeno.tracking.search.mvp

import app.analytics2.SyncMode
import app.analytics2.TrackingDirection
import app.di.Direction
import com.zendeno.data.ShipmentId

sealed class ShipmentDetails {
    /**
     * The private constructor leaves EMPTY as the only instance, so identity checks against it
     * hold.
     */
    class Empty private constructor() : ShipmentDetails() {
        companion object {
            val EMPTY = Empty()
        }
    }
    /**
     * itemCount is stored apart from itemsData, whose entries may be null.
     */
    data class Shipment(
            val shipmentId: ShipmentId,
            val direction: Direction?,
            val sender: String?,
            val consignorCountry: String?,
            val service: String?,
            val itemCount: Int,
            val itemsData: List<ShipmentItemData?>
    ) : ShipmentDetails()
    data class ShipmentItemData(val itemId: String, val references: List<String>?, val direction: TrackingDirection, val source: SyncMode)
}
