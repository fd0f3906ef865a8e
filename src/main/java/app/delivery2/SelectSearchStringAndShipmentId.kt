/*
 * Holds one result pair of a shipment id and its search string, compared, hashed and printed by
 * both.
 */
package app.delivery2

import com.zendeno.data.ShipmentId

public class SelectSearchStringAndShipmentId(
  public val shipmentId: ShipmentId,
  public val searchString: String,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectSearchStringAndShipmentId) return false
    if (shipmentId != other.shipmentId) return false
    if (searchString != other.searchString) return false
    return true
  }

  /**
   * Both fields are non-null, so no null fallback is needed: shipmentId's hash is multiplied by 31
   * before searchString's hash is added.
   */
  override fun hashCode(): Int {
    var result = shipmentId.hashCode()
    result = 31 * result + (searchString.hashCode())
    return result
  }

  override fun toString(): String = buildString {
    append("SelectSearchStringAndShipmentId [\n")
    append("  shipmentId: $shipmentId\n")
    append("  searchString: $searchString\n")
    append("]")
  }
}
