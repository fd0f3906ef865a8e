/*
 * Holds a price with and without VAT, and derives the VAT cost and a free flag.
 */
package com.zendeno.ost.data

data class FullPrice(
    val totalPrice: Int,
    val totalPriceWithVat: Int,
    val currency: String
) {
    /**
     * Sums both amounts but keeps this price's currency, whatever other's currency is.
     */
    operator fun plus(other: FullPrice) =
        copy(
            totalPrice = this.totalPrice + other.totalPrice,
            totalPriceWithVat = this.totalPriceWithVat + other.totalPriceWithVat
        )

    val vatCost = totalPriceWithVat - totalPrice
    val isFree = totalPriceWithVat == 0
}
