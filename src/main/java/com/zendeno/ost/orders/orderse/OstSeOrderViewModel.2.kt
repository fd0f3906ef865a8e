/*
 * Turns an order confirmation into the flat receipt model the UI shows, copying order-level fields
 * and mapping each cart item to a receipt product whose title, image, shipment label and price are
 * resolved here.
 */
package com.zendeno.ost.orders.orderse

import android.content.Context
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.data.smallImageRes
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.common.utils.PaymentMethodInfo
import com.zendeno.ost.data.ShipmentType

/**
 * Enums are bridged by constant name, so a payment method or product scope without a same-named
 * counterpart makes valueOf throw.
 */
internal fun OrderConfirmation<*>.toReceiptDetail(context: Context, isDeletable: Boolean): OstSeReceiptDetail {
    return OstSeReceiptDetail(
            cartId,
            paymentMethodInfo?.let { PaymentMethodInfo.valueOf(it.name) },
            formatConfirmationDate(),
            receiptNumber,
            cart.total,
            isDeletable,
            items.map {
                // Items must hold an OstSeSelectedProduct, else this cast throws.
                val product = it.cartItem.item as OstSeSelectedProduct
                // Quantity is set only for Letter selections; other product kinds get null.
                OstSeReceiptDetail.Product(
                    itemId = it.cartItem.itemId,
                    title = product.product.productName(context, product.selectedAddons.toList()),
                    imageRes = product.product.productType.smallImageRes(),
                    quantity = (product as? OstSeSelectedProduct.Letter)?.quantity,
                    shipmentTypeRes = ShipmentType.valueOf(product.product.scope.name).stringRes,
                    weight = product.weight,
                    price = product.priceBreakdown.formatPriceWithoutCurrency(),
                    currency = product.priceBreakdown.currency
            )
        }
    )
}
