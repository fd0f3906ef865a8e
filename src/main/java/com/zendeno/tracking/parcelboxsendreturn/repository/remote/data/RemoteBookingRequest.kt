/*
 * A serializable request payload whose nested requester, delivery instruction, access type and
 * time window each rely on their own serializers.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote.data

import com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDeliveryInstruction
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteBookingRequest(
    val lockedSpaceId: String,
    val ttl: Long,
    val requestId: String,
    val requestor: RemoteRequester,
    val deliveryInstruction: RemoteDeliveryInstruction,
    val deliveryTime: DeliveryTime,
    val systemProvider: String,
    val accessType: AccessType,
    val lockId: String
)
