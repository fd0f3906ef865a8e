package com.zendeno.customs.network

import kotlinx.serialization.Serializable

/**
 * With default Json settings, threeDSData has no default value, so its key must be present, even
 * if null.
 */
@Serializable
data class CustomsInitializeGooglePayResponse(
    val cartId: String,
    val serviceSpecifiedOrderId: String,
    val threeDSData: ThreeDSData?,
) {
    /**
     * The nested class needs its own serializer for the outer one to use.
     */
    @Serializable
    data class ThreeDSData(
        val paymentMethodType: String,
        val url: String,
        val method: String,
        val type: String,
    )
}
