/*
 * Describes one payment method for kotlinx.serialization; only method is required, so absent
 * fields decode as inactive with no sub-methods or provider.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.RemoteCustomsPaymentMethod")
data class RemoteCustomsPaymentMethod(
    val method: String,
    val active: Boolean = false,
    val subMethods: List<String>? = null,
    val paymentProvider: String? = null,
    val paymentProviderConfiguration: PaymentProviderConfiguration? = null,
)
