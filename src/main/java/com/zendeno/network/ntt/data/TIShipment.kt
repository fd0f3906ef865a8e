/*
 * Holds one shipment's decoded data as an immutable kotlinx.serialization model, with the
 * timestamps and the shipment id converted by their own serializers and nested parts held in other
 * TI types.
 */
package com.zendeno.network.ntt.data

import com.zendeno.data.ShipmentId
import com.zendeno.net.data.NttTimestamp
import com.zendeno.net.kotlinserialization.NttTimestampSerializer
import com.zendeno.net.kotlinserialization.ShipmentIdSerializer
import kotlinx.serialization.Serializable

/**
 * Only the phone and email flags have defaults, so input that lacks them decodes as false;
 * services and references are sets, so equal entries collapse into one.
 */
@Serializable
public data class TIShipment(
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
    val shipmentReferences: Set<TiReference>,
)
