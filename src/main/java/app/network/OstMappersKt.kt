/*
 * Maps remote booking and payment-method responses into app types. It derives a card type from a
 * booking, builds a filtered and ordered payment method list, creates a Google Pay configuration
 * from Adyen details, and derives a locale tag.
 */
package app.network

import app.core.CardType
import app.core.Language
import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.ost.data.Configuration
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.PaymentMethod
import countries.RemoteCountriesResponse
import payment.RemoteAvailablePaymentMethodsResponse
import payment.RemoteAvailablePaymentMethodsResponse.RemoteAdyenPaymentMethods
import payment.RemoteAvailablePaymentMethodsResponse.RemotePaymentMethod
import com.zendeno.ost.api.payment.RemoteBookCartResponse
import java.util.Locale

/**
 * The easy-payment card issuer wins over the sub payment method as the name. If no CardType
 * matches, the result falls back to CreditCard only when paymentMethod equals CardType.ID_CARD,
 * and otherwise is null.
 */
internal fun RemoteBookCartResponse.toPaymentInfo(paymentMethod: String): CardType? {
    val cardType = payment?.easyPayment?.cardIssuer ?: payment?.subPaymentMethod
    return CardType.fromIdOrName(id = paymentMethod, name = cardType)
        ?: CardType.CreditCard.takeIf { paymentMethod == CardType.ID_CARD }
}

/**
 * Any null along the chain yields an empty list and therefore null. Otherwise the first entry with
 * the Google Pay type wins.
 */
internal fun getAdyenDetails(paymentMethod: RemotePaymentMethod): RemoteAdyenPaymentMethods? {
    return paymentMethod.paymentProviderConfiguration
        ?.paymentMethodsResponse
        ?.paymentMethods
        .orEmpty()
        .firstOrNull { it.type == AdyenPaymentStateDataGooglePay.ADYEN_TYPE_GOOGLE_PAY }
}

/**
Maps the supported [PaymentMethod]s and sorts them: Swish, MobilePay, Google Pay, card, then any other.

[includeGooglePay] determines whether Google Pay is kept in the list.
 */
internal fun RemoteAvailablePaymentMethodsResponse.sortedPaymentMethods(
    includeGooglePay: Boolean
): List<PaymentMethod.DefaultPaymentMethod> {
    // Filtering runs on the raw method strings, then sorting runs on the mapped ids. For example,
    // CARD, GOOGLE-PAY, SWISH-MCOMMERCE becomes SWISH-MCOMMERCE, GOOGLE-PAY, CARD. sortedBy is
    // stable, so equal ranks keep response order.
    return methods.asSequence()
        .filter {
            it.method == "CARD"
                    || it.method == "MOBILE-PAY-APP"
                    || it.method == "SWISH-MCOMMERCE"
                    || (it.method == "GOOGLE-PAY" && includeGooglePay)
        }
        .map(PaymentMethodMapper::toPaymentMethod)
        .toList()
        .sortedBy {
            when (it.id) {
                "SWISH-MCOMMERCE" -> 1
                "MOBILE-PAY-APP" -> 2
                "GOOGLE-PAY" -> 3
                "CARD" -> 4
                else -> 5
            }
        }
}

/**
 * The merchant id comes from the caller, while gatewayMerchantId stays null when the Adyen
 * configuration is absent.
 */
internal fun RemoteAdyenPaymentMethods.toConfiguration(
    googlePayMerchantId: String
): Configuration {
    val configuration = this.configuration
    return Configuration(
        merchantId = googlePayMerchantId,
        gatewayMerchantId = configuration?.gatewayMerchantId,
        name = name,
        type = type,
    )
}

/**
 * Derives the tag from Language.fromDefaultLocale, not from the receiver. English is forced to
 * Locale.US, which gives en_US in Locale.toString form, with an underscore rather than a hyphen.
 */
internal fun Locale.toLocaleTag(): String {
    val lang = Language.fromDefaultLocale()
    val locale = if (lang == Language.English) Locale.US else lang.locale
    return locale.toString()
}

private fun RemoteCountriesResponse.toCountries(): List<OstCountry> {
    return countries.asSequence().map(CountryMapper::toOstCountry).toList()
}
