package contract

import app.directions2.ShipmentStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Queries of the OrderHistory table: the orders placed from the app, by cart id, with the country
 * they were placed in and their latest shipment status.
 */
interface PostalCodeView : Transacter {
  fun insert(cartId: String, countryCode: String)

  fun deleteByCartId(cartId: String)

  fun selectOrders(countryCode: String): Query<OrderHistory>

  fun selectOrdersForStatus(compositeNttStatus: ShipmentStatus): Query<SelectSeOrdersForStatus>

  fun updateOrder(compositeNttStatus: ShipmentStatus, cartId: String)
}
