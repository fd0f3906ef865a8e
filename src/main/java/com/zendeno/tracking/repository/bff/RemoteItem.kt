package com.zendeno.tracking.repository.bff

import com.zendeno.data.ItemId
import com.zendeno.net.kotlinserialization.InstantSerializer
import serializers.ItemIdSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * One item of a BFF tracking. Only itemId and userData have no default, so a payload missing
 * either fails to decode; every other field may be absent, and absent booleans read as false.
 */
@Serializable
internal data class RemoteItem(
    @Serializable(with = ItemIdSerializer::class)
    val itemId: ItemId,
    val events: List<RemoteItemEvent>? = null,
    val status: String? = null,
    val statusText: RemoteStatusText? = null,
    @Serializable(with = InstantSerializer::class)
    val estimatedTimeOfArrival: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val returnDate: Instant? = null,
    val userData: RemoteItemUserData,
    val weight: RemoteWeight? = null,
    val dimensions: RemoteDimensions? = null,
    @Serializable(with = InstantSerializer::class)
    val bookedDeliveryDateFrom: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val bookedDeliveryDateTo: Instant? = null,
    val acceptorName: String? = null,
    val liveTracking: RemoteLiveTracking? = null,
    val finnishShelfId: String? = null,
    val isPlacedInRetailJalleVan: Boolean = false,
    val stoppedInCustoms: Boolean = false,
    val deliveryImageAvailable: Boolean = false,
    val returnsQRCode: String? = null,
    val returnsQRCodeType: String? = null,
    val customerReference: String? = null,
    val deviationImageAvailable: Boolean = false,
    val sysaLor: RemoteSysaLor? = null,
    val environmentalInfo: RemoteEnvironmentalInfo? = null
)
