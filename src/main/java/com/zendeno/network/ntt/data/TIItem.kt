package com.zendeno.network.ntt.data

import com.zendeno.data.ItemId
import com.zendeno.net.data.NttTimestamp
import com.zendeno.net.kotlinserialization.NttTimestampSerializer
import kotlinx.serialization.Serializable
import serializers.ItemIdSerializer

/**
 * One item of a TIShipment, as the renamed copy ntt/data/TIItem.kt (serial name
 * "com.zendeno.network.ntt.data.TIItem") gives it. Every field but events, itemId and status is
 * nullable. The empty companion lets extension functions be declared on TIItem.
 */
@Serializable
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
    val references: List<TiReference>?,
    val isPlacedInRetailJalleVan: Boolean?,
    val stoppedInCustoms: Boolean?,
    val deliveryImageAvailable: Boolean?,
    val deviationImageAvailable: Boolean?,
    val environmentalInfo: TIEnvironmentalInfo?
) {
    companion object
}
