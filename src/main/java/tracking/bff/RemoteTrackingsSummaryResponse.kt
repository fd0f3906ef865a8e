/*
 * Serializable summary that sorts shipments into active, deleted and archived lists. Each entry
 * holds only a shipment id, so the lists carry ids and no other shipment data.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteTrackingsSummaryResponse")
data class RemoteTrackingsSummaryResponse(
    val activeShipments: List<SummaryEntry>,
    val deletedShipments: List<SummaryEntry>,
    val archivedShipments: List<SummaryEntry>
) {

    /**
     * The serial name is the outer type's serial name followed by ".SummaryEntry".
     */
    @Serializable
    @SerialName("com.zendeno.tracking.repository.bff.RemoteTrackingsSummaryResponse.SummaryEntry")
    data class SummaryEntry(val shipmentId: String)
}
