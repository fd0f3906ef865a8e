/*
 * Holds one shipment's tracking data as decoded by kotlinx.serialization. The shipment id and both
 * arrival instants are read through custom serializers rather than default ones, and nested parts
 * such as items, contacts, services and the delivery point are their own serializable types.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.data.ShipmentId
import com.zendeno.net.kotlinserialization.InstantSerializer
import com.zendeno.net.kotlinserialization.ShipmentIdSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * Only shipmentId, archivedStatus and userData lack defaults, so under default Json settings their
 * keys must be present. An absent key for any other field decodes to null, an empty item list or
 * false.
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
    val estimatedTimeOfArrival: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val publicTimeOfArrival: Instant? = null,
    val consigneePhoneNumberExists: Boolean = false,
    val consigneeEmailExists: Boolean = false,
    val destinationDeliveryPoint: RemoteDeliveryPoint? = null,
    val matchedIdentifiers: List<String>? = null,
    val retailerID: String? = null
)
