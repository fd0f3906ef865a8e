/*
 * Flow that turns each emitted item list into per-shipment groups, sorted newest event first, with
 * ties broken by shipment id.
 */
package com.zendeno.tracking.archive

import com.zendeno.tracking.list.repository.TrackingItemData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShipmentGroupingFlow(private val source: Flow<List<TrackingItemData>>) : Flow<List<List<TrackingItemData>>> {
  override suspend fun collect(collector: FlowCollector<List<List<TrackingItemData>>>) {
    source.collect(ShipmentGroupingCollector(collector))
  }
}
