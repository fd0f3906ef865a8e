/*
 * Holds one order for the list screen: its title, order number, total price and the product lines
 * drawn under its receipt header.
 */
package app.order.list

import app.checkout.FullPrice
import time.Timestamp

data class OstDkOrderListItem(
  val title: String,
  val orderNo: String,
  val orderPrice: FullPrice,
  val items: List<Item>,
) {
  data class Item(
    val itemId: String,
    val productName: String,
    val weight: String,
    val quantity: Int?,
    val validUntil: Timestamp?,
    val isLetter: Boolean,
  )
}
