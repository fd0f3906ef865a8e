/*
 * Models a tracked shipment made of one or more items, with sender and recipient details, arrival
 * times and service data. Construction fails on an empty item list, and the derived properties are
 * computed once from the items when the object is built.
 */
package app.tracking3

import com.zendeno.data.ShipmentId
import app.delivery3.DeliveryType
import time.Timestamp

data class Shipment(
    val searchString: String,
    /**
     * List of ShipmentItems which are part of this shipment.
     */
    val items: List<ShipmentItem>,
    val additionalServices: Set<ConsignedService>,
    val estimatedTimeOfArrival: Timestamp?,
    val publicTimeOfArrival: Timestamp?,
    val consignorName: String?,
    val consignorCity: String?,
    val consignorPostalCode: String?,
    val consignorCountryCode: String?,
    val consigneeName: String?,
    val consigneeCity: String?,
    val consigneePostalCode: String?,
    val consigneeCountryCode: String?,
    val shipmentId: ShipmentId,
    val status: String,
    val statusBody: String?,
    val serviceCode: String?,
    val serviceName: String?,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val destinationServicePointName: String?,
    val deliveryType: DeliveryType?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val cuReference: String?,
    val retailReference: String?,
) {
    /**
     * The recipient's country code serves as the shipment's country code.
     */
    val countryCode = consigneeCountryCode

    init {
        // Initializers run in declaration order, so this check runs before pickupPoint and itemIds
        // are computed.
        require(items.isNotEmpty()) { "A shipment must have at least one item" }
    }

    /**
     * Takes the latest event of the item with the newest latestEventTime; on a tie, the first such
     * item in list order wins.
     */
    val pickupPoint: ItemEvent? = items.maxByOrNull { it.latestEventTime }?.latestEvent

    /**
     * Lists each item's id in item order.
     */
    val itemIds = if (items.isEmpty()) listOf(shipmentId) else items.map { it.itemId }
}
