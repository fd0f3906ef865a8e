/*
 * Kotlinx-serializable delivery-options request holding an instruction, a requester, a ttl and a
 * nullable availability-check flag.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDeliveryOptionsRequest(
    val deliveryInstruction: RemoteDeliveryInstruction,
    val forAvailabilityCheck: Boolean?,
    val requestor: RemoteRequester,
    val ttl: Long,
)
