/*
 * Kotlinx-serializable Google Pay initialization response holding a payment order id and an
 * optional ThreeDSData object.
 */
package payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializeGooglePayResponse(
    val paymentOrderId: String,
    val threeDSData: ThreeDSData?,
) {
    /**
     * All four string fields are non-nullable, unlike the enclosing threeDSData reference.
     */
    @Serializable
    data class ThreeDSData(
        val paymentMethodType: String,
        val url: String,
        val method: String,
        val type: String,
    )
}
