/*
 * Serializable record of one shipment's user-set data; both Instant timestamps pass through
 * InstantSerializer.
 */
package tracking.bff

import org.threeten.bp.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

/**
 * searchString and direction have no default and are non-null, so input must supply them; fields
 * with defaults fall back to null or false.
 */
@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteShipmentUserData")
data class RemoteShipmentUserData (
    @Serializable(with = InstantSerializer::class)
    val dateAdded: Instant?,
    val searchString: String,
    val direction: String,
    val customName: String? = null,
    val customSenderName: String? = null,
    val customRecipientName: String? = null,
    val hasBeenAutoArchived: Boolean = false,
    @Serializable(with = InstantSerializer::class)
    val dateArchived: Instant? = null,
)
