package com.zendeno.ost.common.extensions

import com.zendeno.ost.data.ExtraCost
import com.zendeno.ost.data.FullPrice
import java.text.NumberFormat
import java.util.Locale

/**
 * Format the total price.
 *
 * This includes VAT.
 */
fun FullPrice.formatPriceWithoutCurrency(): String = totalPriceWithVat.formatCentesimals()

/**
 * Format the total price.
 *
 * This includes VAT.
 */
fun ExtraCost.formatPriceWithoutCurrency(): String = totalPriceWithVat.formatCentesimals()

/**
 * Format an amount of centesimals. Whole amounts get a thousand separator, others two decimals.
 *
 * e.g. 123400 -> 1,234
 */
private fun Int.formatCentesimals(): String {
    // Integer division truncates toward zero, so the check below tells whole amounts apart, e.g.
    // 123450 gives 1234 and 123400 != 123450.
    val wholeUnits = this / 100
    return when {
        // Whole amounts drop the decimals but keep the locale's grouping, e.g. 500000 -> 5,000.
        wholeUnits * 100 == this -> NumberFormat.getInstance().format(wholeUnits)
        else -> String.format(Locale.getDefault(), "%.2f", this / 100.0)
    }
}

/**
 * Format an amount of centesimals with a currency code appended.
 *
 * A non-breaking space is used as separator.
 */
fun Int.formatCost(currency: String) = "${formatCentesimals()}\u00A0$currency"

/**
 * Format the total price.
 *
 * This is the full price and includes VAT.
 */
fun FullPrice.formatTotalCost(): String = totalPriceWithVat.formatCost(currency)

fun ExtraCost.formatTotalExtraCost(): String? {
    // A zero extra cost yields null rather than "+ 0", so callers can omit the line.
    if (totalPriceWithVat == 0) {
        return null
    }
    return "+ ${totalPriceWithVat.formatCost(currency)}"
}

/** Format the VAT that is included in a [FullPrice]. */
fun FullPrice.formatVatCost() = vatCost.formatCost(currency)

/**
 * Same formatting as the VAT cost, only without the currency suffix.
 */
fun FullPrice.formatVatWithoutCurrency() = vatCost.formatCentesimals()

/**
 * Convert this number to centesimals, i.e. 100 * this
 */
fun Int.toCentesimals() = this * 100
