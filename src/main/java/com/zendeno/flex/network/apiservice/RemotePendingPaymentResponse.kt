/*
 * Serializable pending-payment reply holding a state string and its deliveryInstruction link.
 */
package com.zendeno.flex.network.apiservice

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.Serializable

@Serializable
data class RemotePendingPaymentResponse(
    val _links: RemoteLinks,
    val state: String,
) {
    /**
     * Field names map directly to JSON keys, since no alternate serial names are set.
     */
    @Serializable
    data class RemoteLinks(
        val deliveryInstruction: RemoteLink,
    )
}
