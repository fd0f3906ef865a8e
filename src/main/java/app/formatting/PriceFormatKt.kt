/*
 * Formats prices held as integer hundredths into default-locale text, optionally followed by a
 * non-breaking space and the currency code. The FullPrice and ExtraCost extensions send their
 * VAT-inclusive total or VAT through these shared helpers.
 */
package app.formatting

import app.checkout.ExtraCost
import app.checkout.FullPrice
import java.text.NumberFormat
import java.util.Locale

fun formatPriceWithCurrency(price: Int, currencyCode: String): String =
    "${price.formatCentesimal()}\u00A0${currencyCode}"

/**
 * Whole amounts drop the decimals, so 1000 shows as "10" with locale grouping. 1035 is not a
 * multiple of 100, so it shows as "10.35" with the locale's decimal separator.
 */
private fun Int.formatCentesimal(): String {
    // $10.35 => 1035
    // Check if we need two digits or not
    return if ((this / 100) * 100 == this) NumberFormat.getInstance().format(this / 100)
    else String.format(Locale.getDefault(), "%.2f", this / 100.0)
}

fun FullPrice.formatAmount(): String = totalPriceWithVat.formatCentesimal()

fun FullPrice.formatAmountWithCurrency(): String =
    formatPriceWithCurrency(totalPriceWithVat, currency)

fun ExtraCost.formatSignedAdjustment(): String? {
    // A zero cost gives null instead of "+ 0", so callers can hide the row.
    if (totalPriceWithVat == 0) return null

    return "+ ${formatPriceWithCurrency(totalPriceWithVat, currency)}"
}

fun FullPrice.formatAlternateAmount(): String = vat.formatCentesimal()

fun FullPrice.formatAlternateAmountWithCurrency(): String = formatPriceWithCurrency(vat, currency)
