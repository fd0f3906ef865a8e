/*
 * Click handler that first updates the Flex parameters in the view model's repository, then
 * reports the shipment and item to the callback.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.data.ShipmentId

private class FlexClickAction(
  private val model: TrackingListViewModel,
  private val callback: (ShipmentId, String, String?) -> Unit,
  private val shipmentId: String,
  private val itemId: String,
  private val barcode: String?,
) : () -> Unit {
  override fun invoke() {
    model.mainRepository.addFlurryParametersForFlex()
    // The barcode may be null and is passed through as is.
    callback(ShipmentId(shipmentId), itemId, barcode)
  }
}
