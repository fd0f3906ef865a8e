/*
 * Serializable history response that fills the shared history contract with Dk-typed carts.
 */
package com.zendeno.ost.api.history

import com.zendeno.ost.api.cart.RemoteDkCartResponse
import kotlinx.serialization.Serializable

@Serializable
data class RemoteDkHistoryResponse(
    override val carts: List<RemoteDkCartResponse>,
    override val obsoleteCartIds: List<String>
) : RemoteBaseHistoryResponse
