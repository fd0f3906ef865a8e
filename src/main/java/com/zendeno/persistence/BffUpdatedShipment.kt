/*
 * Records which field of a shipment was changed; its Adapter converts ShipmentId to a String
 * column and the updated field to a Long column, each through its own ColumnAdapter.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class BffUpdatedShipment(
    val shipmentId: ShipmentId,
    val updatedField: PersistedDirtyShipmentUpdatedField
) {
    override fun toString(): String = """
  |BffUpdatedShipment [
  |  shipmentId: $shipmentId
  |  updatedField: $updatedField
  |]
  """.trimMargin()

    class Adapter(
      val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
      val updatedFieldAdapter: ColumnAdapter<PersistedDirtyShipmentUpdatedField, Long>
    )
}
