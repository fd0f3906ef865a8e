/*
 * Chooses the product the recipient data is built around: an existing cart item wins over a newly
 * selected product, and with neither the result is null.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSelectedProduct

internal class ProductDataMapper : suspend (OstCartItem<String>?, OstSelectedProduct<*>?) -> OstRecipientProductData? {
    override suspend fun invoke(
        cartItem: OstCartItem<String>?,
        selectedProduct: OstSelectedProduct<*>?
    ): OstRecipientProductData? {
        // When both arguments are non-null, selectedProduct is ignored.
        return when {
            cartItem != null -> OstRecipientProductData.CartItem(cartItem = cartItem)
            selectedProduct != null -> OstRecipientProductData.AddToCartItem(selectedProduct = selectedProduct)
            else -> null
        }
    }
}
