/*
 * Holds one stored row pairing a ShipmentId with its IAM token string.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

data class FlexIamToken(
  val shipmentId: ShipmentId,
  val iamToken: String
) {
  override fun toString(): String = """
  |FlexIamToken [
  |  shipmentId: $shipmentId
  |  iamToken: $iamToken
  |]
  """.trimMargin()

  /**
   * Carries the column adapter that converts shipmentId to and from its stored String form.
   */
  class Adapter(
    val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>
  )
}
