/*
 * Holds one delivery item as serializable data: id and description are required, while dimension,
 * weight and characteristics may be null.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDeliveryItem")
data class RemoteDeliveryItem(
    val id: String,
    val description: String,
    val dimension: RemoteDimension?,
    val weight: RemoteWeight?,
    val characteristics: RemoteCharacteristics?,
)
