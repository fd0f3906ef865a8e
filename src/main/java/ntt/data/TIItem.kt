/*
 * Models one tracked item for kotlinx.serialization, grouping measurements, arrival, return and
 * booked delivery timestamps, tracking events, status text, references and flags. Nested types
 * such as TILiveTracking are encoded and decoded through their own serializers.
 */
package ntt.data

import com.zendeno.net.data.NttTimestamp
import serializers.ItemIdSerializer
import com.zendeno.net.kotlinserialization.NttTimestampSerializer
import com.zendeno.network.ntt.data.TIEnvironmentalInfo as EnvironmentalInfo
import com.zendeno.network.ntt.data.TiReference as TIReference
import com.zendeno.data.ItemId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so the serialized type name stays the same even if the class moves
 * package. Timestamps go through NttTimestampSerializer and itemId through ItemIdSerializer. A
 * null value for events, itemId or status fails decoding.
 */
@Serializable
@SerialName("com.zendeno.network.ntt.data.TIItem")
data class TIItem(
    val acceptor: TIAcceptor?,
    val assessedMeasurement: TIMeasurement?,
    val statedMeasurement: TIMeasurement?,
    @Serializable(with = NttTimestampSerializer::class)
    val estimatedTimeOfArrival: NttTimestamp?,
    @Serializable(with = NttTimestampSerializer::class)
    val returnDate: NttTimestamp?,
    @Serializable(with = NttTimestampSerializer::class)
    val bookedDeliveryDateFrom: NttTimestamp?,
    @Serializable(with = NttTimestampSerializer::class)
    val bookedDeliveryDateTo: NttTimestamp?,
    val events: List<TITrackingEvent>,
    @Serializable(with = ItemIdSerializer::class)
    val itemId: ItemId,
    val status: String,
    val statusText: TIStatusText?,
    val liveTracking: TILiveTracking?,
    val references: List<TIReference>?,
    val isPlacedInRetailJalleVan: Boolean?,
    val stoppedInCustoms: Boolean?,
    val deliveryImageAvailable: Boolean?,
    val deviationImageAvailable: Boolean?,
    val environmentalInfo: EnvironmentalInfo?
) {
    /**
     * The empty companion object lets other code declare extensions callable as TIItem.name().
     */
    companion object
}
