/*
 * Represents a cart entry in one of two shapes that share item id, product type and title. Both
 * shapes hold weight, shipment text, full price and a nullable quantity. Only DkItem also carries
 * an optional addons string.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.Weight

sealed class OstShoppingCartItem {

    abstract val itemId: String
    abstract val type: ProductType
    abstract val title: String

    data class DkItem(
        override val itemId: String,
        override val type: ProductType,
        override val title: String,
        val weight: Weight,
        val shipmentInfoText: String,
        val price: FullPrice,
        val quantity: Int?,
        val addons: String?
    ) : OstShoppingCartItem()

    data class SeItem(
        override val itemId: String,
        override val type: ProductType,
        override val title: String,
        val weight: Weight,
        val shipmentInfoText: String,
        val price: FullPrice,
        val quantity: Int?
    ) : OstShoppingCartItem()
}
