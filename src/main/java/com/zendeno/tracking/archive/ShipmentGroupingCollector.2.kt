/*
 * Reshapes each upstream list of tracking items into archive entries, one per shipment, and
 * forwards them to the wrapped collector, after setting loadingState from the raw item count.
 */
package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.flow.FlowCollector

class ShipmentGroupingCollector(
    private val collector: FlowCollector<List<ArchivedShipmentData>>,
    private val viewModel: TrackingArchiveViewModel
): FlowCollector<List<TrackingItemData>> {
    override suspend fun emit(value: List<TrackingItemData>) {
        viewModel.loadingState.value = value.size >= 190
        // Newest first by latestEventTime, ties by shipment id text; e.g. a1,a2 of shipment A and
        // b1 of B give MultipleItem(a1,a2) and Item(b1). Groups are never empty, so first() holds.
        val result = value.groupBy { it.shipmentId }
            .values.sortedWith(
                compareByDescending<List<TrackingItemData>> { trackingItems ->
                    trackingItems.latestEventTime()
                }.thenBy { trackingItems ->
                    trackingItems.first().shipmentId.id
                }
            ).map { trackingItems ->
                if (trackingItems.size == 1) {
                    ArchivedShipmentData.Item(
                        trackingItems.first(),
                    )
                } else {
                    ArchivedShipmentData.MultipleItem(
                        trackingItems
                    )
                }
            }
        collector.emit(result)
    }
}
