/*
 * Turns the selected product and the collected addresses into the cart item passed to
 * OstCartRepository. Letters of either country become letter items that carry no addresses. Every
 * other product becomes an AddressOrder.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.OstSelectedProduct

internal fun createCartItem(
    selectedProduct: OstSelectedProduct<*>,
    sender: OstAddress?,
    recipient: OstAddress?,
    customsDeclaration: CustomsDeclaration?,
): OstCartItem<String?> {
    return when (selectedProduct) {
        is OstDkSelectedProduct.Letter -> {
            OstCartItem.Letter(null, selectedProduct, null)
        }
        is OstSeSelectedProduct.Letter -> {
            OstCartItem.SeLetter(null, selectedProduct, null)
        }
        else -> {
            // Sender and recipient are asserted non-null, so this throws if the address steps were
            // skipped. The customs declaration may stay null.
            OstCartItem.AddressOrder(
                null,
                selectedProduct,
                null,
                sender = sender!!,
                receiver = recipient!!,
                customsDeclaration = customsDeclaration,
            )
        }
    }
}
