/*
 * Serializable tracking payload that splits shipments into active, archived and deleted lists;
 * only lastModifiedDate may be null, and it is kept as a raw string.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteTrackingResponse")
internal data class RemoteTrackingResponse(
    val activeShipments: List<RemoteTrackingShipment>,
    val deletedShipments: List<RemoteDeletedShipment>,
    val archivedShipments: List<RemoteTrackingShipment>,
    val lastModifiedDate: String?
)
