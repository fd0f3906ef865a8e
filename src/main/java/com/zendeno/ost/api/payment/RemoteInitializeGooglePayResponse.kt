/*
 * Serializable Google Pay initialization reply holding a payment order id and nullable 3-D Secure
 * data.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInitializeGooglePayResponse(
    val paymentOrderId: String,
    val threeDSData: ThreeDSData?
) {
    /**
     * None of the four fields has a default, so each must be present when decoding.
     */
    @Serializable
    data class ThreeDSData(
        val paymentMethodType: String,
        val url: String,
        val method: String,
        val type: String
    )
}
