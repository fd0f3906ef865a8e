/*
 * Decodes a ThreeDS authentication reply into a payment order ID and status string.
 */
package com.zendeno.ost.api.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemoteThreeDSAuthenticationResponse(
    val paymentOrderId: String,
    val paymentStatus: String
)
