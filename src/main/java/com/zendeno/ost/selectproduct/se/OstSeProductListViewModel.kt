/*
 * Builds Se product-list data from products and order confirmations. One function picks the
 * closest selected product for a type and weight. The other two summarise the cart items of a
 * confirmation as list entries. Each builder returns null when no cart items remain after
 * filtering, so the caller can leave that entry out. Texts come from the context's resources, with
 * plural strings chosen by item count.
 */
package com.zendeno.ost.selectproduct.se

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.repositories.closestMatch
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.selectproduct.compose.OstProductListItem
import com.zendeno.ost.utils.createClosestMatchOstSeSelectedProduct

internal fun List<OstSeProduct>.findClosestSeSelectedProduct(type: ProductType, weight: Weight): OstSeSelectedProduct? {
    val product = this.closestMatch(type, weight)
    // Unlike the Dk variant, the requested weight is passed on when the selected product is built.
    return product?.createClosestMatchOstSeSelectedProduct(weight)
}

internal fun OrderConfirmation<OstSeOrderItem>.buildNotSentLetterCode(context: Context): OstProductListItem.NotSentLetterCode? {
    val portokoder = items
        .map(OstSeOrderItem::cartItem)
        .filterIsInstance<OstCartItem.SeLetter<*>>()
        .filterNot { it.isExpired }
    // With no unexpired letters left, no entry is shown.
    if (portokoder.isEmpty()) {
        return null
    }
    // The count sums quantities across letters, so letters with quantities 3 and 2 give 5, which
    // selects the plural form and fills the text.
    val ordersCount = portokoder.sumOf { it.item.quantity }
    // Only the first remaining letter's expiry date is shown, and the !! throws if that date is
    // null.
    val expiryDate = portokoder.first().expiryDate!!
    return OstProductListItem.NotSentLetterCode(
        cartId = this.cartId,
        title = context.resources.getQuantityString(R.plurals.ost_postageBoughtPortokod_label, ordersCount, ordersCount),
        subtitle = context.resources.getQuantityString(
            R.plurals.ost_postageBoughtPortokodDate_text,
            ordersCount,
            ordersCount,
            DateFormats.longDate.format(expiryDate)
        )
    )
}

internal fun OrderConfirmation<OstSeOrderItem>.buildNotSentWaybill(context: Context): OstProductListItem.NotSentWaybill? {
    val waybills = items
        .map(OstSeOrderItem::cartItem)
        .filterIsInstance<OstCartItem.AddressOrder<*>>()
        // Not sent yet: the carrier has only been informed of the shipment.
        .filterNot { it.isNotInformed }
    if (waybills.isEmpty()) {
        return null
    }
    val firstWaybill = waybills.first()
    // The cast expects the first waybill to carry an OstSeSelectedProduct and throws otherwise.
    val selectedProduct = firstWaybill.item as OstSeSelectedProduct
    val firstName = firstWaybill.receiver.displayName
    val product = selectedProduct.product.productName(context, selectedProduct.selectedAddons.toList())
    // With three waybills the suffix reports 2 extra products; with one there is no suffix.
    val extraProducts = if (waybills.size > 1) {
        context.getString(R.string.ost_se_receipt_extra_products, waybills.size - 1)
    } else {
        null
    }
    // A null suffix is dropped, so a single waybill gives just the product name.
    val title = listOfNotNull(product, extraProducts).joinToString(separator = " ")
    return OstProductListItem.NotSentWaybill(
        cartId = this.cartId,
        title = title,
        recipient = firstName
    )
}
