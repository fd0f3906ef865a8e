/*
 * Immutable value holding a search string, shipment id, direction and optional custom name; the
 * generated equals, hashCode and copy cover all four fields.
 */
package app.pickup3

import app.di.Direction
import com.zendeno.data.ShipmentId

public data class SelectActiveTrackingPushData(
  public val searchString: String,
  public val shipmentId: ShipmentId,
  public val direction: Direction,
  public val customName: String?,
) {
  /**
   * A null customName is printed as the text null.
   */
  override fun toString(): String = """
  |SelectActiveTrackingPushData [
  |  searchString: $searchString
  |  shipmentId: $shipmentId
  |  direction: $direction
  |  customName: $customName
  |]
  """.trimMargin()
}
