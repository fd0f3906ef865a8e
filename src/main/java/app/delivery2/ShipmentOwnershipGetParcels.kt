/*
 * Links a subscription key to a shipment id and a direction. Instances are compared, hashed and
 * printed by all three fields, and the nested Adapter stores the shipment id and direction as
 * strings.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import app.di.Direction
import com.zendeno.data.ShipmentId

public class ShipmentOwnershipGetParcels(
  public val subscriptionKey: String,
  public val shipmentId: ShipmentId,
  public val direction: Direction,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ShipmentOwnershipGetParcels) return false
    if (subscriptionKey != other.subscriptionKey) return false
    if (shipmentId != other.shipmentId) return false
    if (direction != other.direction) return false
    return true
  }

  /**
   * All fields are non-null, so each is folded in directly: subscription key first, then shipment
   * id and direction, each after multiplying the running value by 31.
   */
  override fun hashCode(): Int {
    var result = subscriptionKey.hashCode()
    result = 31 * result + shipmentId.hashCode()
    result = 31 * result + direction.hashCode()
    return result
  }

  override fun toString(): String = buildString {
    append("ShipmentOwnershipGetparcels [\n")
    append("  subscriptionKey: $subscriptionKey\n")
    append("  shipmentId: $shipmentId\n")
    append("  direction: $direction\n")
    append("]")
  }

  /**
   * subscriptionKey has no adapter because it is already a String.
   */
  public class Adapter(
    public val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    public val directionAdapter: ColumnAdapter<Direction, String>,
  )
}
