/*
 * No-argument handler that wraps the stored string in ShipmentId and passes it to the callback.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.data.ShipmentId

private class ShipmentIdCallback(
  private val callback: (ShipmentId) -> Unit,
  private val shipmentId: String,
) : () -> Unit {
  override fun invoke() {
    callback(ShipmentId(shipmentId))
  }
}
