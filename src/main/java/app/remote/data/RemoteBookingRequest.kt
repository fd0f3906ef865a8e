/*
 * Serializable booking request that bundles the locked space, requester, delivery instruction,
 * time window and access kind into one payload.
 */
package app.remote.data

import kotlinx.serialization.Serializable
import remote.RemoteDeliveryInstruction
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.data.RemoteRequester as Requestor

@Serializable
internal data class RemoteBookingRequest(
    val lockedSpaceId: String,
    val ttl: Long,
    val requestId: String,
    val requestor: Requestor,
    val deliveryInstruction: RemoteDeliveryInstruction,
    val deliveryTime: DeliveryTime,
    val systemProvider: String,
    val accessType: AccessType,
    val lockId: String
)
