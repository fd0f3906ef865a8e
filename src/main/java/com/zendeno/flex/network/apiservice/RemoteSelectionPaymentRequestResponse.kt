/*
 * Serializable model of a payment response holding payment and method ids, plus nested links to
 * itself, a terminal URL and cancellation.
 */
package com.zendeno.flex.network.apiservice

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.Serializable

@Serializable
data class RemoteSelectionPaymentRequestResponse(
    val _links: RemoteLinks,
    val paymentId: String,
    val paymentMethodId: String
) {
    /**
     * The link fields have no defaults and are non-null, so decoding fails unless all three are
     * present.
     */
    @Serializable
    data class RemoteLinks(
        val self: RemoteLink,
        val terminalUrl: RemoteLink,
        val paymentCancellation: RemoteLink,
    )
}
