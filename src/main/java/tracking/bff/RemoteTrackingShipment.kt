/*
 * Models one shipment record for kotlinx.serialization decoding and encoding. The shipment id and
 * both arrival timestamps use custom serializers. Most other fields have defaults, so a missing
 * key becomes null, an empty item list, or false rather than failing.
 */
package tracking.bff

import com.zendeno.data.ShipmentId
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant as Timestamp
import serializers.InstantSerializer
import serializers.ShipmentIdSerializer
import tracking.bff.RemoteShipmentUserData

/**
 * Under default Json settings, shipmentId, archivedStatus and userData have no default and must
 * appear in the input. archivedStatus may be null but its key still has to be present.
 */
@Serializable
internal data class RemoteTrackingShipment(
    @Serializable(with = ShipmentIdSerializer::class)
    val shipmentId: ShipmentId,
    val archivedStatus: String?,
    val userData: RemoteShipmentUserData,
    val items: List<RemoteItem> = emptyList(),
    val status: String? = null,
    val statusBody: String? = null,
    val additionalServices: List<RemoteAdditionalService>? = null,
    val service: RemoteService? = null,
    val consignee: RemoteContact? = null,
    val consignor: RemoteContact? = null,
    @Serializable(with = InstantSerializer::class)
    val estimatedTimeOfArrival: Timestamp? = null,
    @Serializable(with = InstantSerializer::class)
    val publicTimeOfArrival: Timestamp? = null,
    val consigneePhoneNumberExists: Boolean = false,
    val consigneeEmailExists: Boolean = false,
    val destinationDeliveryPoint: RemoteDeliveryPoint? = null,
    val matchedIdentifiers: List<String>? = null,
    val retailerID: String? = null
)
