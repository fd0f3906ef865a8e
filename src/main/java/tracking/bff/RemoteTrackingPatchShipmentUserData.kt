/*
 * Serializable set of user-editable shipment fields, all nullable; dateArchived is a threeten
 * Instant, imported under the Timestamp alias and encoded through InstantSerializer.
 */
package tracking.bff

import org.threeten.bp.Instant as Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteTrackingPatchShipmentUserData")
internal data class RemoteTrackingPatchShipmentUserData(
    @Serializable(with = InstantSerializer::class)
    val dateArchived: Timestamp?,
    val direction: String?,
    val customName: String?,
    val customSenderName: String?,
    val customRecipientName: String?,
    val hasBeenAutoArchived: Boolean?,
)
