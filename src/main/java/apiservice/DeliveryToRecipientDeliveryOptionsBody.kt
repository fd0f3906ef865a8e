/*
 * Request body for delivery options sent to a recipient, in which every field except the required
 * proof-of-delivery flag may be null.
 */
package apiservice

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName fixes the serialized type name, so it stays the same if this Kotlin
 * class is moved or renamed.
 */
@Serializable
@SerialName("com.zendeno.flex.network.apiservice.DeliveryToRecipientDeliveryOptionsBody")
data class DeliveryToRecipientDeliveryOptionsBody public constructor(
    val accessCode: String?,
    val contactEmail: String?,
    val contactMobile: String?,
    val driverInstruction: String?,
    val localityId: String?,
    val attendedLocalityId: String?,
    val heavyItemHandlingId: String?,
    val attendedDeliveryAnnouncementId: String?,
    val unattendedDeliveryAnnouncementId: String?,
    val proofOfDeliveryRequired: Boolean
)
