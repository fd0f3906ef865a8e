/*
 * Pairs a cart id with its shipment status as a value with equality, a hash and a labelled string
 * form.
 */
package contract

import app.directions2.ShipmentStatus

class SelectSeOrdersForStatus(
  val cartId: String,
  private val compositeNttStatus: ShipmentStatus
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is SelectSeOrdersForStatus) return false

    if (cartId != other.cartId) return false
    if (compositeNttStatus != other.compositeNttStatus) return false

    return true
  }

  override fun hashCode(): Int {
    var result = cartId.hashCode()
    result = 31 * result + compositeNttStatus.hashCode()
    return result
  }

  override fun toString(): String {
    // The printed label is Select_se_orders_for_status rather than the class name.
    // compositeNttStatus appears in the output even though it is private.
    return """
          |Select_se_orders_for_status [
          |  cartId: $cartId
          |  compositeNttStatus: $compositeNttStatus
          |]
          """.trimMargin()
  }
}
