/*
 * Models a cart line as one of two sealed variants sharing id, product type and title. Both carry
 * weight, shipment text, full price and an optional quantity.
 */
package app.shoppingcart

import app.checkout.FullPrice
import app.delivery.types.ProductType
import com.zendeno.ost.data.Weight

sealed class CartItem {
    abstract val itemId: String
    abstract val type: ProductType
    abstract val title: String

    /**
     * Unlike SeItem, this variant also carries optional addons text.
     */
    data class DkItem(
        override val itemId: String,
        override val type: ProductType,
        override val title: String,
        val weight: Weight,
        val shipmentInfoText: String,
        val price: FullPrice,
        val quantity: Int?,
        val addons: String?,
    ) : CartItem()

    /**
     * Same fields as DkItem except addons. Because CartItem is sealed, an exhaustive when over it
     * needs a branch for each variant.
     */
    data class SeItem(
        override val itemId: String,
        override val type: ProductType,
        override val title: String,
        val weight: Weight,
        val shipmentInfoText: String,
        val price: FullPrice,
        val quantity: Int?,
    ) : CartItem()
}
