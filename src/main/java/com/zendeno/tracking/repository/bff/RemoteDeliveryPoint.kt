/*
 * Internal serializable model that carries a single delivery point name.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDeliveryPoint(
    val name: String
)
