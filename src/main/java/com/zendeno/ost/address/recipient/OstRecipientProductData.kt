/*
 * The product behind the recipient form: either a selected product being added, or an existing
 * cart item.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSelectedProduct

sealed class OstRecipientProductData() {
    data class AddToCartItem(val selectedProduct: OstSelectedProduct<*>) : OstRecipientProductData()
    data class CartItem(val cartItem: OstCartItem<String>) : OstRecipientProductData()
}
