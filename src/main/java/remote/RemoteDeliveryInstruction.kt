/*
 * Serializable instruction bundling a lock-owner id, a delivery address and a delivery item, all
 * three required nested objects when decoding.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDeliveryInstruction")
data class RemoteDeliveryInstruction (
    val lockOwnerId: RemoteLockOwnerId,
    val deliveryAddress: RemoteDeliveryAddress,
    val deliveryItem: RemoteDeliveryItem
)
{
    companion object
}
