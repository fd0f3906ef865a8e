/*
 * Maps GooglePayData onto the two Adyen checkout objects a Google Pay payment uses: a
 * PaymentMethod carrying name, type, brands and merchant ids, and a GooglePayConfiguration built
 * from the client key, amount, environment, merchant account and country code. The two functions
 * share no state.
 */
package app.payments.googlepay

import android.content.Context
import com.adyen.checkout.components.model.paymentmethods.Configuration
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.googlepay.GooglePayConfiguration

fun GooglePayData.toPaymentMethod(): PaymentMethod {

    return PaymentMethod().also {
        it.name = this.configurationName
        it.type = this.configurationType
        it.brands = this.brands
        // The labelled this is needed because inside apply the plain receiver is the
        // Configuration.
        it.configuration = Configuration().apply {
            merchantId = this@toPaymentMethod.paymentMethodMerchantId
            gatewayMerchantId = this@toPaymentMethod.paymentMethodGatewayMerchantId
        }
    }
}

fun GooglePayData.toGooglePayConfiguration(
    context: Context,
): GooglePayConfiguration =
    GooglePayConfiguration.Builder(context, this.googlePayConfigurationClientKey)
        .setAmount(
            Amount().apply {
                currency = this@toGooglePayConfiguration.currencyAdyen
                value = this@toGooglePayConfiguration.totalPriceWithVat
            }
        )
        .setEnvironment(if (this.environment == "test") {
            Environment.TEST
        } else {
            Environment.LIVE
        })
        .setMerchantAccount(this.googlePayConfigurationMerchantAccount)
        .setCountryCode(this.googlePayConfigurationCountryCode)
        .build()
