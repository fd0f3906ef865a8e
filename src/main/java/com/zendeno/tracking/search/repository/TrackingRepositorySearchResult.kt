/*
 * Represents a repository search hit as either one item in a shipment or a whole multi-item
 * shipment.
 */
package com.zendeno.tracking.search.repository

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

/**
 * Subclasses keep their direction private and pass it here, so callers read the nullable direction
 * from the base type without checking which case they hold.
 */
sealed class TrackingRepositorySearchResult(val direction: TrackingDirection?) {
    data class SingleItemShipment(
        val itemId: ItemId,
        val shipmentId: ShipmentId,
        private val directionForExistingShipment: TrackingDirection?
    ) : TrackingRepositorySearchResult(directionForExistingShipment)

    data class MultiItemShipment(
        val shipmentId: ShipmentId,
        private val directionForExistingShipment: TrackingDirection?
    ) : TrackingRepositorySearchResult(directionForExistingShipment)
}
