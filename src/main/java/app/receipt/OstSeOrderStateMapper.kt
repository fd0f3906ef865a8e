/*
 * Converts an order confirmation into the ReceiptDetail shown on the receipt screen. Each ordered
 * item becomes a display product with a localized title, an icon, a formatted price and a
 * currency.
 */
package app.receipt

import android.content.Context
import app.delivery.types.PostageProductMappings
import app.delivery.types.ProductHelpers
import formatting.formatAmount
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstSeSelectedProduct

fun toOrderState(orderConfirmation: OrderConfirmation, context: Context, allItemHandled: Boolean): ReceiptDetail {
    return buildOrderState(orderConfirmation, context, allItemHandled)
}

private fun buildOrderState(orderConfirmation: OrderConfirmation, context: Context, allItemHandled: Boolean): ReceiptDetail {
    // Arguments are positional, so they must follow ReceiptDetail's constructor order.
    // allItemHandled is passed through unchanged from the caller.
    return ReceiptDetail(
        orderConfirmation.cartId,
        orderConfirmation.paymentMethodInfo,
        orderConfirmation.formatConfirmationDate(),
        orderConfirmation.receiptNumber,
        orderConfirmation.cart.totalPrice,
        allItemHandled,
        orderConfirmation.items.map {
            // Every item must be an OstSeSelectedProduct; any other type makes the cast throw and
            // aborts the whole mapping.
            val item = (it.cartItem.item as OstSeSelectedProduct)
            val currency = item.priceBreakdown.currency
            ReceiptDetail.Product(
                id = it.cartItem.itemId,
                title = ProductHelpers.getDisplayName(item.product, context, item.selectedAddons.toList()),
                imageRes = PostageProductMappings.getSmallIconRes(ProductHelpers.toPostageProductType(item.product)),
                numberOfInstances = if (item is OstSeSelectedProduct.Letter) it.cartItem.item.quantity else null,
                shipmentTypeRes = item.product.scope.stringRes,
                weight = item.weight,
                price = formatAmount(item.priceBreakdown),
                currency = currency
            )
        }
    )
}
