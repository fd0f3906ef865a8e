/*
 * An extra charge as a VAT-inclusive integer total and currency; zero counts as free.
 */
package com.zendeno.ost.data

data class ExtraCost(
    val totalPriceWithVat: Int,
    val currency: String,
) {
    val isFree = totalPriceWithVat == 0
}
