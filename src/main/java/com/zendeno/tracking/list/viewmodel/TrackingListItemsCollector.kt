/*
 * Reshapes every flat item list emitted upstream into sorted shipment groups and forwards them to
 * the wrapped collector, reading the preference again on each emission.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.flow.FlowCollector

class TrackingListItemsCollector(
    private val collector: FlowCollector<List<List<TrackingItemData>>>,
    private val impl: TrackingListMainRepositoryImpl,
) : FlowCollector<List<TrackingItemData>> {
    override suspend fun emit(value: List<TrackingItemData>) {
        // Groups items per shipment, then orders the groups as set in the user's preferences.
        collector.emit(
            value
                .groupBy { it.shipmentId }
                .values
                .map { it.sortedWith(ItemIdComparator()) }
                .sortedWith(
                    when (impl.preferencesRepository.currentPreferences().sortShipmentsInDescendingOrder) {
                        // When the flag is true, the largest shipmentId comes first.
                        true -> ShipmentIdComparator()
                        // When the flag is false, the largest dateAdded comes first, with ties by
                        // ascending shipmentId.
                        false -> ThenByShipmentIdComparator(DateAddedComparator())
                    }
                )
        )
    }
}
