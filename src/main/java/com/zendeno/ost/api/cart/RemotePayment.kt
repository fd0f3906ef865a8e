/*
 * Models a serializable cart payment record and turns its stored-card details into a saved credit
 * card payment method. The nested EasyPayment holds the card and token fields, and its conversion
 * method normalizes the issuer, parses both expiry values and adds the caller's country code.
 */
package com.zendeno.ost.api.cart

import com.zendeno.ost.data.ExpiryDate
import com.zendeno.ost.data.PaymentMethod
import app.core.CardType
import app.core.SupportedCountry
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

@Serializable
data class RemotePayment(
    val receiptNumber: String,
    val paymentMethod: String? = null,
    val subPaymentMethod: String? = null,
    val easyPayment: EasyPayment?,
) {
    @Serializable
    data class EasyPayment(
        val tokenExpiryDate: Long,
        val paymentProvider: String,
        val maskedCardNumber: String,
        val cardToken: String,
        val cardExpiryDate: String,
        val cardIssuer: String,
    ) {
        fun toSavedCreditCardPaymentMethod(country: SupportedCountry): PaymentMethod.SavedCreditCardPaymentMethod {
            // Falls back to the raw issuer when it matches no known card type
            val cardType: CardType? = CardType.fromIdOrName(name = cardIssuer)
            val cardIssuerName: String = cardType?.name ?: cardIssuer
            // The expiry must be four digits, year then month, and "yy" maps into 2000 to 2099, so
            // "2712" becomes December 2027; any other shape makes YearMonth.parse throw.
            val expiryDate = ExpiryDate(YearMonth.parse(cardExpiryDate, DateTimeFormatter.ofPattern("yyMM")))
            // The token expiry is read as seconds since the epoch, so 1700000000 is a moment in
            // November 2023; a value in milliseconds would land far in the future.
            val tokenExpiredAt = Instant.ofEpochSecond(tokenExpiryDate)
            // The result is always marked as not preferred.
            return PaymentMethod.SavedCreditCardPaymentMethod(
                paymentProvider = paymentProvider,
                cardToken = cardToken,
                maskedCardNumber = maskedCardNumber,
                cardIssuer = cardIssuerName,
                cardExpiryDate = expiryDate,
                tokenExpiryDate = tokenExpiredAt,
                countryCode = country.countryCode,
                isPreferredPaymentMethod = false,
            )
        }
    }
}
