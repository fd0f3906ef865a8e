/*
 * Serializes to JSON as an object holding threeDSResultDetails, which itself holds the single
 * redirectResult string.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteThreeDSResultDetailsRequest(
    val threeDSResultDetails: ThreeDSResultDetails
) {

    @Serializable
    data class ThreeDSResultDetails(
        val redirectResult: String
    )

}
