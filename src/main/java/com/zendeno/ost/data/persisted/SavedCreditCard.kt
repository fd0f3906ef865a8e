/*
 * Holds one stored payment card row, keeping card expiry as a YearMonth and token expiry as an
 * Instant instead of raw column values.
 */
package com.zendeno.ost.data.persisted

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth

data class SavedCreditCard (
    val cardToken: String,
    val maskedCardNumber: String,
    val cardIssuer: String,
    val countryCode: String,
    val cardExpiryDate: YearMonth,
    val tokenExpiryDate: Instant,
    val paymentProvider: String,
    val isPreferredPaymentMethod: Boolean
) {
    /**
     * trimMargin cuts each line up to its bar and drops the blank first and last lines.
     */
    override fun toString(): String {
        return """
      |SavedCreditCard [
      |  cardToken: $cardToken
      |  maskedCardNumber: $maskedCardNumber
      |  cardIssuer: $cardIssuer
      |  countryCode: $countryCode
      |  cardExpiryDate: $cardExpiryDate
      |  tokenExpiryDate: $tokenExpiryDate
      |  paymentProvider: $paymentProvider
      |  isPreferredPaymentMethod: $isPreferredPaymentMethod
      |]
      """.trimMargin()
    }

    /**
     * Converts YearMonth to text and Instant to a Long for storage.
     */
    class Adapter(
        val cardExpiryDateAdapter: ColumnAdapter<YearMonth, String>,
        val tokenExpiryDateAdapter: ColumnAdapter<Instant, Long>
    )
}
