/*
 * Bundles a payment methods response with client key, environment and merchant account details.
 * Every field defaults to null, so input carrying any subset of these keys still decodes.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.PaymentProviderConfiguration")
data class PaymentProviderConfiguration(
    val paymentMethodsResponse: PaymentMethodsResponse? = null,
    val clientKey: String? = null,
    val environment: String? = null,
    val merchantIdentifier: String? = null,
    val merchantAccount: String? = null,
    val merchantCountryCode: String? = null
)
