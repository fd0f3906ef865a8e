/*
 * Holds one order-history row, a cart id with a country code and a shipment status, with value
 * equality and a hash over all three fields.
 */
package contract

import app.directions2.ShipmentStatus
import com.squareup.sqldelight.ColumnAdapter

class OrderHistory(
  val cartId: String,
  private val countryCode: String,
  private val compositeNttStatus: ShipmentStatus
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is OrderHistory) return false

    if (cartId != other.cartId) return false
    // The two private fields still decide equality, so equal cartIds alone do not make two rows
    // equal.
    if (countryCode != other.countryCode) return false
    if (compositeNttStatus != other.compositeNttStatus) return false

    return true
  }

  override fun hashCode(): Int {
    var result = cartId.hashCode()
    result = 31 * result + countryCode.hashCode()
    result = 31 * result + compositeNttStatus.hashCode()
    return result
  }

  override fun toString(): String {
    return """
          |OrderHistory [
          |  cartId: $cartId
          |  countryCode: $countryCode
          |  compositeNttStatus: $compositeNttStatus
          |]
          """.trimMargin()
  }

  /**
   * Carries the adapter that maps the status to and from a Long column.
   */
  class CompositeNttStatusAdapters(
    internal val compositeNttStatusAdapter: ColumnAdapter<ShipmentStatus, Long>
  )
}
