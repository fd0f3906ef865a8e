/*
 * Top-level JSON wrapper whose single field is read from the "TrackingInformationResponse" key.
 */
package com.zendeno.network.ntt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NttResponse(
    @SerialName("TrackingInformationResponse")
    val response: TrackingInformationResponse,
)
