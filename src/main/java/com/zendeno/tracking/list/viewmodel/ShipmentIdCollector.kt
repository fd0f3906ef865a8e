/*
 * Collects selected shipment ids from a flow and opens a shipment through the callback only once
 * the view model has started and its shipments contain that id.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.data.ShipmentId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ShipmentIdCollector(
  private val model: TrackingListViewModel,
  private val callback: (ShipmentId) -> Unit,
) : FlowCollector<ShipmentId?> {

  override suspend fun emit(value: ShipmentId?) {
    handleSelectedShipment(value?.value)
  }

  private suspend fun handleSelectedShipment(shipmentId: String?) {
    // Not started yet: keep the id until the view model starts
    if (!model.isStarted) {
      // Overwrites any earlier pending id, so only the latest value, possibly null, is kept.
      model.pendingShipmentId = shipmentId
      return
    }

    // Waits 200 milliseconds before checking model.shipments.
    delay(200)
    // A match in any of the item lists is enough; a null id never matches.
    val shipmentExists = model.shipments.any { items ->
      items.any { shipmentId != null && it.shipmentId.value == shipmentId }
    }
    if (shipmentId != null && shipmentExists) {
      callback(ShipmentId(shipmentId))
    }
  }
}
