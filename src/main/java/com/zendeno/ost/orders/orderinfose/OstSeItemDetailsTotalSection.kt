/*
 * Price summary held entirely as strings: title, VAT, total, currency and a list of text-price
 * rows.
 */
package com.zendeno.ost.orders.orderinfose

data class OstSeItemDetailsTotalSection(
    val title: String,
    val vat: String,
    val totalPrice: String,
    val currency: String,
    val row: List<PriceRow>
) {
    data class PriceRow(
        val text: String,
        val price: String
    )
}
