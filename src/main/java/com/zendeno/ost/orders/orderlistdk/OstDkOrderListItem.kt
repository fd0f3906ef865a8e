/*
 * One order row in a list, with its title, order number, full price and item entries.
 */
package com.zendeno.ost.orders.orderlistdk

import com.zendeno.ost.data.FullPrice
import org.threeten.bp.Instant

data class OstDkOrderListItem(
    val title: String,
    val orderNo: String,
    val orderPrice: FullPrice,
    val items: List<Item>,
) {

    /**
     * Quantity and validUntil are nullable, so an item may have neither value.
     */
    data class Item(
        val itemId: String,
        val productName: String,
        val weight: String,
        val quantity: Int?,
        val validUntil: Instant?,
    )
}
