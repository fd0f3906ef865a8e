package tracking.bff

import com.zendeno.data.ShipmentId
import kotlinx.serialization.Serializable

/**
 * Only shipmentId, archivedStatus and userData lack defaults, so a payload missing any of them
 * fails to decode; absent lists default to empty or null, and contact-existence flags default to
 * false.
 */
@Serializable
data class RemoteTrackingShipment(
    val shipmentId: ShipmentId,
    val archivedStatus: String?,
    val userData: UserData,
    val items: List<RemoteItem> = emptyList(),
    val status: String? = null,
    val statusBody: String? = null,
    val additionalServices: List<RemoteAdditionalService>? = null,
    val service: RemoteService? = null,
    val consignee: RemoteContact? = null,
    val consignor: RemoteContact? = null,
    val estimatedTimeOfArrival: Timestamp? = null,
    val publicTimeOfArrival: Timestamp? = null,
    val consigneePhoneNumberExists: Boolean = false,
    val consigneeEmailExists: Boolean = false,
    val destinationDeliveryPoint: RemoteDeliveryPoint? = null,
    val matchedIdentifiers: List<String>? = null,
    val retailerID: String? = null
)
