package com.zendeno.sydatix.relocate.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * data class corresponding to the JSON response given by ValidToServicePoint Api
 */
@Serializable
data class RemoteValidToServicePointResponse(
    @SerialName("servicepoints")
    val servicePoints: List<RemoteValidToServicePointServicePoint>
) {
    /**
     * Each entry must carry name, id and countrycode, or decoding the response fails.
     */
    @Serializable
    data class RemoteValidToServicePointServicePoint(
        val name: String,
        val id: String,
        @SerialName("countrycode")
        val countryCode: String,
    )
}
