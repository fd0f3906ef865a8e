/*
 * Builds copies of an address order cart item with one part replaced: the customs declaration, the
 * receiver together with the selected product, or the sender, while the copy keeps all other
 * fields. Any other item type throws IllegalStateException.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSelectedProduct

internal fun OstCartItem<*>.withCustomsDeclaration(customsDeclaration: CustomsDeclaration) = when (this) {
    is OstCartItem.AddressOrder -> copy(customsDeclaration = customsDeclaration)
    else -> error("Can't update customs declaration for $this")
}

internal fun OstCartItem<*>.withRecipientAddress(address: OstAddress, selectedProduct: OstSelectedProduct<*>) = when (this) {
    is OstCartItem.AddressOrder -> copy(item = selectedProduct, receiver = address)
    else -> error("Can't update address for $this")
}

internal fun OstCartItem<*>.withSenderAddress(address: OstAddress) = when (this) {
    is OstCartItem.AddressOrder -> copy(sender = address)
    else -> error("Can't update address for $this")
}
