/*
 * Holds one additional-service row for a shipment, with a name that may be null.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class AdditionalService(
    /**
     * Shipment ID
     */
    val shipmentId: ShipmentId,
    /**
     * Code
     */
    val code: String,
    /**
     * Name
     */
    val name: String?
) {
    /**
     * trimMargin drops each line's leading whitespace and '|', so every field prints indented by
     * two spaces inside the brackets.
     */
    override fun toString(): String = """
  |AdditionalService [
  |  shipmentId: $shipmentId
  |  code: $code
  |  name: $name
  |]
  """.trimMargin()

    class Adapter(
      val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>
    )
}
