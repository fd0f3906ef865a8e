/*
 * Turns integer amounts in hundredths into text, printing two decimals when the amount has a
 * fractional part or when forced. The Price helpers each pick one amount field, format it this way
 * and, except formattedPriceWithoutCurrency, append a space and the currency.
 */
@file:JvmName("PriceKt")

package com.zendeno.common.data

import java.util.Locale

fun formatCentesimal(centesimal: Int): String {
    // Example: 1250 becomes 12.50 (the separator follows the default locale), while 1200 becomes
    // 12.
    val value = if (centesimal.isCentesimalDecimalValue) {
        String.format(Locale.getDefault(), "%.2f", centesimal / 100.0)
    } else {
        (centesimal / 100).toString()
    }
    return value
}

fun formatCentesimal(centesimal: Int, forceDecimals: Boolean): String {
    val value = if (forceDecimals || centesimal.isCentesimalDecimalValue) {
        String.format(Locale.getDefault(), "%.2f", centesimal / 100.0)
    } else {
        (centesimal / 100).toString()
    }
    return value
}

/**
 * -150 % 100 is -50, so negative amounts with a fractional part also count as true.
 */
val Int.isCentesimalDecimalValue: Boolean
    get() = this % 100 != 0

/**
 * Only the with-VAT amount decides this; it must be exactly zero.
 */
val Price.isFree: Boolean
    get() = centesimalPriceWithVat == 0

fun freePrice(currency: String) = Price(0, 0, 0, currency)

fun Price.formattedPriceWithoutCurrency(forceDecimals: Boolean): String {
    return formatCentesimal(centesimalPriceWithVat, forceDecimals)
}

fun Price.formattedPriceWithoutVat(forceDecimals: Boolean): String {
    return formatCentesimal(centesimalPriceWithoutVat, forceDecimals) + " $currency"
}

/**
 * Uses the non-forcing formatter, so whole amounts print without decimals.
 */
fun Price.formatCost(): String = formatCentesimal(centesimalPriceWithVat) + " $currency"

fun Price.formatPrice(forceDecimals: Boolean): String {
    return formatCentesimal(centesimalPriceWithVat, forceDecimals) + " $currency"
}

fun Price.formattedVatCost(forceDecimals: Boolean): String {
    return formatCentesimal(centesimalVatCost, forceDecimals) + " $currency"
}
