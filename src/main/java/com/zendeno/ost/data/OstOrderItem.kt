/*
 * Sealed order-item type pairing a cart item with an optional consignment number.
 */
package com.zendeno.ost.data

sealed interface OstOrderItem {
    val cartItem: OstCartItem<String>
    val consignmentNumber: String?
}
