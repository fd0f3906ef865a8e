/*
 * Cold flow: each collect subscribes upstream and routes every list through a
 * ShipmentGroupingCollector wrapping the downstream collector, so grouping runs per emission.
 */
package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShipmentGroupingFlow(val flow: Flow<List<TrackingItemData>>, val viewModel: TrackingArchiveViewModel): Flow<List<ArchivedShipmentData>> {
    override suspend fun collect(collector: FlowCollector<List<ArchivedShipmentData>>) {
        flow.collect(
            ShipmentGroupingCollector(
                collector,
                viewModel
            )
        )
    }
}
