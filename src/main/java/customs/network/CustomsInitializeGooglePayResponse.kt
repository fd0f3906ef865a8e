/*
 * Serializable response to a payment initialization, giving the cart ID and the service-specified
 * order ID, plus optional threeDSData.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.CustomsInitializeGooglePayResponse")
data class CustomsInitializeGooglePayResponse(
    val cartId: String,
    val serviceSpecifiedOrderId: String,
    val threeDSData: ThreeDSData?,
) {
    /**
     * Holds the payment method type and the url, method and type strings for the threeDSData step,
     * under its own serial name.
     */
    @Serializable
    @SerialName("com.zendeno.customs.network.CustomsInitializeGooglePayResponse.ThreeDSData")
    data class ThreeDSData(
        val paymentMethodType: String,
        val url: String,
        val method: String,
        val type: String,
    )
}
