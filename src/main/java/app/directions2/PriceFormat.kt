/*
 * Formats integer cent amounts as text, printing whole amounts without decimals and other amounts
 * with two decimals in the default locale.
 */
package app.directions2

import com.zendeno.common.data.Price
import java.util.Locale

fun Price.isZero(): Boolean {
    return centesimalPriceWithVat == 0
}

fun formatCents(cents: Int): String {
    // For example, 1250 gives "12.50" (or "12,50" in a comma-decimal locale), while 1200 gives
    // "12".
    return if (cents.hasFraction()) {
        String.format(Locale.getDefault(), "%.2f", cents / 100.0)
    } else {
        "${cents / 100}"
    }
}

fun Int.hasFraction(): Boolean {
    return this % 100 != 0
}

fun formatCentsIf(cents: Int, cond: Boolean): String {
    return if (cond) {
        String.format(Locale.getDefault(), "%.2f", cents / 100.0)
    } else {
        "${cents / 100}"
    }
}

fun Price.format(): String {
    return formatCents(centesimalPriceWithVat) + " " + currency
}

fun emptyPrice(currency: String): Price {
    return Price(0, 0, 0, currency, false)
}
