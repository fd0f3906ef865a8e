/*
 * Holds display-ready data for one order receipt: payment, date and total for the order, plus one
 * row per purchased item.
 */
package com.zendeno.ost.orders.orderse

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.utils.PaymentMethodInfo
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.Weight

data class OstSeReceiptDetail(
    val orderId: String,
    val paymentMethodInfo: PaymentMethodInfo?,
    val paymentDate: String,
    val receiptNumber: String,
    val totalPrice: FullPrice,
    val isDeletable: Boolean,
    val products: List<Product>
) {
    /**
     * The price is formatted text without the currency, which is kept in a separate field;
     * quantity is null unless the item is a letter.
     */
    data class Product(
        val itemId: String,
        val title: String,
        @DrawableRes val imageRes: Int,
        val quantity: Int?,
        @StringRes val shipmentTypeRes: Int,
        val weight: Weight,
        val price: String,
        val currency: String
    )
}
