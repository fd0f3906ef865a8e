/*
 * Converts an OrderConfirmation into the order screen's list row, with one sub-item per ordered
 * cart item.
 */
package app.order.list

import app.core.DateFormats
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct

/**
 * The product is cast to OstDkProduct unchecked, so another type throws ClassCastException.
 * Quantity is set only for Letter items, and isLetter also covers LetterInternationalGoods.
 */
fun OrderConfirmation.toDisplayModel() = OrderListItem(
    date = DateFormats.longDate.format(confirmationTime),
    cartId = cartId,
    price = cart.price,
    items = items.map { item ->
        OrderListItem.OrderItem(
            orderItemId = item.cartItem.id,
            productTitle = (item.cartItem.cartItem.product as OstDkProduct).title,
            weight = item.cartItem.cartItem.product.maxWeight.toString(),
            quantity = (item.cartItem.cartItem as? OstDkSelectedProduct.Letter)?.quantity,
            validUntil = item.calculateExpiryDate(this),
            isLetter = item.cartItem.cartItem is OstDkSelectedProduct.Letter ||
                item.cartItem.cartItem is OstDkSelectedProduct.LetterInternationalGoods
        )
    }
)
