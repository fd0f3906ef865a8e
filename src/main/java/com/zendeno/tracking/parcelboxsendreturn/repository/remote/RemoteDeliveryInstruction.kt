/*
 * Serializable delivery instruction that groups the lock owner, address and item; all three are
 * non-null and have no defaults, so decoding needs each one.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDeliveryInstruction(
    val lockOwnerId: RemoteLockOwnerId,
    val deliveryAddress: RemoteDeliveryAddress,
    val deliveryItem: RemoteDeliveryItem,
)
