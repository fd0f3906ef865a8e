/*
 * Wraps the payment methods list, defaulting to null so that a missing key still decodes.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.PaymentMethodsResponse")
data class PaymentMethodsResponse(
    val paymentMethods: List<PaymentMethod2>? = null
)
