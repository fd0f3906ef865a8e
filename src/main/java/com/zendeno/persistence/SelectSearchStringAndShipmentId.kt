/*
 * Pairs a ShipmentId with a non-null searchString.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId

data class SelectSearchStringAndShipmentId(
    val shipmentId: ShipmentId,
    val searchString: String
) {
  /**
   * Data-class equality still covers both fields; this override changes only the printed form.
   */
  override fun toString(): String = """
  |SelectSearchStringAndShipmentId [
  |  shipmentId: $shipmentId
  |  searchString: $searchString
  |]
  """.trimMargin()
}
