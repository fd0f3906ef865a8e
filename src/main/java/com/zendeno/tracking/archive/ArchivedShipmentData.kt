/*
 * An archived shipment is either a single tracking item or a group of tracking items.
 */
package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData

sealed class ArchivedShipmentData {
    data class Item(val item: TrackingItemData) : ArchivedShipmentData()
    data class MultipleItem(val items: List<TrackingItemData>) : ArchivedShipmentData()
}
