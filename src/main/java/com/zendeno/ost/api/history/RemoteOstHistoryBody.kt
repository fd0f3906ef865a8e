/*
 * Serializable request body carrying cart IDs, each paired with its own fetchStatus flag.
 */
package com.zendeno.ost.api.history

import kotlinx.serialization.Serializable

@Serializable
data class RemoteOstHistoryBody(val cartIds: List<RemoteCartRequestData>) {
    @Serializable
    data class RemoteCartRequestData(
        val cartId: String,
        val fetchStatus: Boolean
    )
}
