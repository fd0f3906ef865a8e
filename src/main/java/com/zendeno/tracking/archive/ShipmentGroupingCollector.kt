package com.zendeno.tracking.archive

import com.zendeno.data.ShipmentId
import com.zendeno.tracking.list.repository.TrackingItemData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a flat item list into per-shipment groups; items keep their input order inside each group.
 */
internal class ShipmentGroupingCollector(private val collector: FlowCollector<List<List<TrackingItemData>>>) : FlowCollector<List<TrackingItemData>> {
  override suspend fun emit(value: List<TrackingItemData>) {
    // Group all shipmentIds into separate buckets.
    val perShipmentItems = mutableMapOf<ShipmentId, MutableList<TrackingItemData>>()
    value.forEach { item ->
      val shipmentId = item.shipmentId
      // A new bucket is made only the first time a shipment id is seen, so every group holds at
      // least one item, as the tie-break comparator needs.
      val shipments = perShipmentItems.getOrPut(shipmentId) { mutableListOf() }
      shipments += item
    }

    // Sort by latest event descending, then by the shipment id of each group's first item.
    val comparateFunc = ImageItemsThenByComparator(ImageItemsDescendingComparator())
    // Two groups with the same latest event time are ordered by shipment id, for example equal
    // times put shipment A before B.
    collector.emit(perShipmentItems.values.sortedWith(comparateFunc))
  }
}
