/*
 * One order row in the list: the number and date are ready-made strings, shown with the total
 * price and its line items.
 */
package com.zendeno.ost.orders.orderlistse

import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.Weight

internal data class OstSeOrderListItem(
    val cartId: String,
    val number: String,
    val date: String,
    val totalPrice: FullPrice,
    val items: List<Item>,
) {
    data class Item(val name: String, val weight: Weight, val quantity: Int)
}
