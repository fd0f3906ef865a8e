/*
 * Models the JSON returned by both shipment endpoints. Each response has an id and a nullable list
 * of shipments, whose ids are decoded through ShipmentIdSerializer.
 */
package shipments

import com.zendeno.data.ShipmentId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.ShipmentIdSerializer

@Serializable
@SerialName("com.zendeno.getparcels.eventsorter.RemoteEventSorterResponse")
data class RemoteEventSorterResponse(
    val id: String,
    val shipments: List<RemoteShipment>?,
) {
    @Serializable
    @SerialName("com.zendeno.getparcels.eventsorter.RemoteEventSorterResponse.RemoteShipment")
    data class RemoteShipment(
        @Serializable(with = ShipmentIdSerializer::class)
        val id: ShipmentId,
    )
}
