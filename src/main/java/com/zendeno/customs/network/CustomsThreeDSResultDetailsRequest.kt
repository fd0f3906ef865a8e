/*
 * Serializable request pairing an orderId with a redirectResult string, which is encoded nested
 * under threeDSResultDetails.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class CustomsThreeDSResultDetailsRequest(
    val orderId: String,
    val threeDSResultDetails: ThreeDSResultDetails
) {
    @Serializable
    data class ThreeDSResultDetails(
        val redirectResult: String
    ) {
        companion object
    }
    companion object
}
