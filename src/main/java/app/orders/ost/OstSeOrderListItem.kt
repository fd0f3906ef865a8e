/*
 * Holds one order for the receipts list: cart id, number, display date, total price and items.
 */
package app.orders.ost

import app.checkout.FullPrice
import com.zendeno.ost.data.Weight

data class OstSeOrderListItem(
    val cartId: String,
    val number: String,
    val date: String,
    val totalPrice: FullPrice,
    val items: List<Item>
) {
    data class Item(
        val name: String,
        val weight: Weight,
        val quantity: Int,
    )
}
