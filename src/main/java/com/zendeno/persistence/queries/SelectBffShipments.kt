/*
 * Holds one flat row read by a shipment query as an immutable Kotlin data class, placing item,
 * shipment, tracking event, sender and recipient, user labels, archive flags and box-reservation
 * columns side by side in one record. Nothing here runs a query or maps columns; callers build the
 * row through the constructor and read its properties. Because it is a data class, equals,
 * hashCode, copy and componentN come from every constructor parameter, so two rows are equal only
 * when all columns match. Only toString is written by hand, replacing the default one-line form
 * with one line per column.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedBoxReservationSize
import com.zendeno.persistence.PersistedBoxReservationStatus
import org.threeten.bp.Instant

/**
 * Columns that may be absent are nullable, while itemId, shipmentId, the Boolean flags,
 * searchString, dateAdded and direction are non-null, so a caller must supply these even when a
 * row carries nothing else. Dimensions come as separate value and unit pairs, such as weightValue
 * with weightUnit; nothing ties a pair together, so a value may be present while its unit is null.
 * Timestamps use the threetenbp Instant type, and each row carries only one set of event columns.
 */
data class SelectBffShipments(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val itemStatus: String?,
    val returnDate: Instant?,
    val itemEta: Instant?,
    val itemStatusHeader: String?,
    val itemStatusBody: String?,
    val acceptorName: String?,
    val weightValue: Double?,
    val weightUnit: String?,
    val lengthValue: Double?,
    val lengthUnit: String?,
    val heightValue: Double?,
    val heightUnit: String?,
    val widthValue: Double?,
    val widthUnit: String?,
    val bookedDeliveryDateFrom: Instant?,
    val bookedDeliveryDateTo: Instant?,
    val liveTrackId: String?,
    val finnishShelfId: String?,
    val isPlacedInRetailJalleVan: Boolean,
    val isStoppedInCustoms: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: Long?,
    val cuReference: String?,
    val eventTime: Instant?,
    val eventCode: String?,
    val eventStatus: String?,
    val eventDescription: String?,
    val eventLocationName: String?,
    val eventLocationId: String?,
    val eventLocationCity: String?,
    val eventLocationCountryCode: String?,
    val eventLocationType: String?,
    val shipmentStatus: String?,
    val shipmentStatusBody: String?,
    val serviceCode: String?,
    val serviceName: String?,
    val shipmentEta: Instant?,
    val consignorName: String?,
    val consignorCity: String?,
    val consignorPostalCode: String?,
    val consignorCountryCode: String?,
    val consigneeName: String?,
    val consigneeCity: String?,
    val consigneePostalCode: String?,
    val consigneeCountryCode: String?,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val deliveryDestination: String?,
    val deliveryType: DeliveryType?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val searchString: String,
    val customName: String?,
    val customSenderName: String?,
    val customRecipientName: String?,
    val dateAdded: Instant,
    val dateArchived: Instant?,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val direction: TrackingDirection,
    val manuallyMarkedAsDelivered: Boolean,
    val hasSubmittedFeedback: Boolean,
    val markedAsDeliveredTimestamp: Instant?,
    val consumedToken: String?,
    val relocateServicePointName: String?,
    val relocationTimeStamp: Instant?,
    val additionalServiceName: String?,
    val additionalServiceCode: String?,
    val sydaTixReservationTimeStamp: Instant?,
    val sydaTixReservationExpiryTimeStamp: Instant?,
    val sydaTixReservationBoxName: String?,
    val sydaTixReservationBoxSize: PersistedBoxReservationSize?,
    val sydaTixReservationLocationId: String?,
    val sydaTixReservationLocationCountryCode: String?,
    val sydaTixReservationStatus: PersistedBoxReservationStatus?,
) {

    // Replaces the data-class default, which prints everything on one line as
    // SelectBffShipments(itemId=..., ...), with a bracketed block that lists one column per line.
    // Every constructor property appears in declaration order. A property added to the constructor
    // but not to this template would still count for equals and hashCode, yet would not appear in
    // this output.
    override fun toString(): String {
        // trimMargin strips each line's leading whitespace up to and including the bar, then drops
        // the first and last lines because they are blank, so the result starts with
        // SelectBffShipments [ and ends with ]. For example, the itemId source line becomes two
        // spaces, then itemId:, then the value. Each template calls the value's toString, a null
        // prints as the word null, and Instant values print in ISO-8601 form.
        return """
          |SelectBffShipments [
          |  itemId: $itemId
          |  shipmentId: $shipmentId
          |  itemStatus: $itemStatus
          |  returnDate: $returnDate
          |  itemEta: $itemEta
          |  itemStatusHeader: $itemStatusHeader
          |  itemStatusBody: $itemStatusBody
          |  acceptorName: $acceptorName
          |  weightValue: $weightValue
          |  weightUnit: $weightUnit
          |  lengthValue: $lengthValue
          |  lengthUnit: $lengthUnit
          |  heightValue: $heightValue
          |  heightUnit: $heightUnit
          |  widthValue: $widthValue
          |  widthUnit: $widthUnit
          |  bookedDeliveryDateFrom: $bookedDeliveryDateFrom
          |  bookedDeliveryDateTo: $bookedDeliveryDateTo
          |  liveTrackId: $liveTrackId
          |  finnishShelfId: $finnishShelfId
          |  isPlacedInRetailJalleVan: $isPlacedInRetailJalleVan
          |  isStoppedInCustoms: $isStoppedInCustoms
          |  outgoingQrCode: $outgoingQrCode
          |  returnCodeType: $returnCodeType
          |  cuReference: $cuReference
          |  eventTime: $eventTime
          |  eventCode: $eventCode
          |  eventStatus: $eventStatus
          |  eventDescription: $eventDescription
          |  eventLocationName: $eventLocationName
          |  eventLocationId: $eventLocationId
          |  eventLocationCity: $eventLocationCity
          |  eventLocationCountryCode: $eventLocationCountryCode
          |  eventLocationType: $eventLocationType
          |  shipmentStatus: $shipmentStatus
          |  shipmentStatusBody: $shipmentStatusBody
          |  serviceCode: $serviceCode
          |  serviceName: $serviceName
          |  shipmentEta: $shipmentEta
          |  consignorName: $consignorName
          |  consignorCity: $consignorCity
          |  consignorPostalCode: $consignorPostalCode
          |  consignorCountryCode: $consignorCountryCode
          |  consigneeName: $consigneeName
          |  consigneeCity: $consigneeCity
          |  consigneePostalCode: $consigneePostalCode
          |  consigneeCountryCode: $consigneeCountryCode
          |  consigneePhoneNumberExists: $consigneePhoneNumberExists
          |  consigneeEmailExists: $consigneeEmailExists
          |  deliveryDestination: $deliveryDestination
          |  deliveryType: $deliveryType
          |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
          |  searchString: $searchString
          |  customName: $customName
          |  customSenderName: $customSenderName
          |  customRecipientName: $customRecipientName
          |  dateAdded: $dateAdded
          |  dateArchived: $dateArchived
          |  isArchived: $isArchived
          |  hasBeenAutoArchived: $hasBeenAutoArchived
          |  direction: $direction
          |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
          |  hasSubmittedFeedback: $hasSubmittedFeedback
          |  markedAsDeliveredTimestamp: $markedAsDeliveredTimestamp
          |  consumedToken: $consumedToken
          |  relocateServicePointName: $relocateServicePointName
          |  relocationTimeStamp: $relocationTimeStamp
          |  additionalServiceName: $additionalServiceName
          |  additionalServiceCode: $additionalServiceCode
          |  sydaTixReservationTimeStamp: $sydaTixReservationTimeStamp
          |  sydaTixReservationExpiryTimeStamp: $sydaTixReservationExpiryTimeStamp
          |  sydaTixReservationBoxName: $sydaTixReservationBoxName
          |  sydaTixReservationBoxSize: $sydaTixReservationBoxSize
          |  sydaTixReservationLocationId: $sydaTixReservationLocationId
          |  sydaTixReservationLocationCountryCode: $sydaTixReservationLocationCountryCode
          |  sydaTixReservationStatus: $sydaTixReservationStatus
          |]
          """.trimMargin()
    }
}
