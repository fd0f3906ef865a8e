/*
 * Turns one remote payment method into a DefaultPaymentMethod. Adyen details are attached only
 * when the remote entry carries a provider configuration.
 */
package app.network

import com.zendeno.ost.data.AdyenPaymentDetails
import com.zendeno.ost.data.PaymentMethod
import payment.RemoteAvailablePaymentMethodsResponse.RemotePaymentMethod

internal object PaymentMethodMapper {
    fun toPaymentMethod(
        paymentMethod: RemotePaymentMethod
    ): PaymentMethod.DefaultPaymentMethod {
        // The Google Pay Adyen entry supplies configuration and brands below; both are null when
        // no such entry exists.
        val adyenPaymentDetails = getAdyenDetails(paymentMethod)
        // A null subMethods value becomes an empty list.
        return PaymentMethod.DefaultPaymentMethod(
            id = paymentMethod.method,
            paymentProvider = paymentMethod.paymentProvider,
            subIds = paymentMethod.subMethods ?: emptyList(),
            adyenPaymentDetails = paymentMethod.paymentProviderConfiguration?.run {
                // Inside run, clientKey and the other fields resolve on the provider
                // configuration, and merchantIdentifier becomes the Google Pay merchant id.
                AdyenPaymentDetails(
                    clientKey = clientKey,
                    environment = environment,
                    merchantAccount = merchantAccount,
                    merchantCountryCode = merchantCountryCode,
                    configuration = adyenPaymentDetails?.toConfiguration(merchantIdentifier),
                    brands = adyenPaymentDetails?.brands
                )
            }
        )
    }
}
