/*
 * Holds one shipment record that kotlinx.serialization encodes and decodes under a fixed serial
 * name rather than the Kotlin class name. Its two timestamp fields and its shipment id are read
 * and written through their own custom serializers.
 */
package ntt.data

import com.zendeno.net.data.NttTimestamp
import com.zendeno.network.ntt.data.TIDeliveryPoint
import com.zendeno.network.ntt.data.TiReference as ShipmentReference
import com.zendeno.data.ShipmentId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.zendeno.net.kotlinserialization.NttTimestampSerializer
import com.zendeno.net.kotlinserialization.ShipmentIdSerializer

/**
 * The two contact flags have defaults, so input that omits them decodes as false. The sets and
 * lists have no defaults.
 */
@Serializable
@SerialName("com.zendeno.network.ntt.data.TIShipment")
data class TIShipment(
    val additionalServices: Set<TIAdditionalService>,
    val assessedWeight: TIWeight?,
    val consignee: TIConsignee?,
    val consignor: TIConsignor?,
    @Serializable(with = NttTimestampSerializer::class)
    val estimatedTimeOfArrival: NttTimestamp?,
    @Serializable(with = NttTimestampSerializer::class)
    val publicTimeOfArrival: NttTimestamp?,
    val items: List<TIItem>,
    val service: TIService?,
    @Serializable(with = ShipmentIdSerializer::class)
    val shipmentId: ShipmentId,
    val status: String,
    val statusText: TIStatusText?,
    val totalVolume: TIVolume?,
    val totalWeight: TIWeight?,
    val destinationDeliveryPoint: TIDeliveryPoint?,
    val consigneeMobilePhoneExists: Boolean = false,
    val consigneeEmailExists: Boolean = false,
    val shipmentReferences: Set<ShipmentReference>
)
