package com.zendeno.tracking.common.data

import android.os.Parcelable
import com.zendeno.data.DeliveryType
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant

public data class Shipment(
    val searchString: String,
    val items: List<ShipmentItem>,

    /** Any additional service that might exist within the shipment. */
    val additionalServices: Set<AdditionalService>,

    /** The estimated time of arrival of the shipment. */
    val estimatedTimeOfArrival: Instant?,

    /**
     * The estimated time of arrival of the shipment, that should be visible externally (e.g. publicly)
     */
    val publicTimeOfArrival: Instant?,

    /** The consignor for the shipment. */
    val consignorName: String?,

    /** The consignor city. */
    val consignorCity: String?,

    /** The consignor postal code. */
    val consignorPostalCode: String?,

    /** The consignor country code. */
    val consignorCountryCode: String?,

    /** The consignee name. */
    val consigneeName: String?,

    /** The consignee city. */
    val consigneeCity: String?,

    /** The consignee postal code. */
    val consigneePostalCode: String?,

    /** The consignee country code. */
    val consigneeCountryCode: String?,

    /** The id of the shipment. */
    val shipmentId: ShipmentId,

    /** The status of the shipment. */
    val status: String,

    /** Status description. */
    val statusBody: String?,

    /** The service code. */
    val serviceCode: String?,

    /** The service name. */
    val serviceName: String?,

    /** If a consignee phone number exists. */
    val consigneePhoneNumberExists: Boolean,

    /** Should be true if a consignee email exists. */
    val consigneeEmailExists: Boolean,

    /** The name of the destination service point. */
    val destinationServicePointName: String?,

    /** The delivery type of the shipment. */
    val deliveryType: DeliveryType?,

    /** Whether the shipment is eligible for a home delivery collect code. */
    val isEligibleForHomeDeliverySysaLor: Boolean,

    /** The CU reference of the shipment/item. */
    val cuReference: String?,

    /** The Retail reference of the shipment/item. */
    val retailReference: String?,
) {
    /**
     * Takes the lastEvent of the item with the greatest lastEventTime. On a tie, maxByOrNull keeps
     * the first such item in list order. It is null if items is empty or that item has no last
     * event.
     */
    public val lastEvent: ItemEvent? = items.maxByOrNull { item -> item.lastEventTime }?.lastEvent
    public val deliveryCountryCode: String? = consigneeCountryCode

    /**
     * Property initializers run in declaration order before this check, so this branch and
     * lastEvent must cope with an empty list. Both ShipmentId and itemId have to be Parcelable to
     * share this list type.
     */
    public val itemIds: List<Parcelable> = if (items.isEmpty()) {
        listOf(shipmentId)
    } else {
        items.map(ShipmentItem::itemId)
    }

    /**
     * Any Shipment that finishes construction therefore has at least one item.
     */
    init {
        if (items.isEmpty()) {
            throw IllegalArgumentException("A shipment must have at least one item")
        }
    }

    /**
     * Reads the location from the given item alone. It does not check that the item belongs to
     * this shipment.
     */
    public fun getDeliveryPoint(item: ShipmentItem): DeliveryPoint? = item.deliveryEventLocation
}
