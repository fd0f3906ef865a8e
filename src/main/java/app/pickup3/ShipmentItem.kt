/*
 * ShipmentItem holds one shipment item and the state around it: the item's status and size, its
 * latest tracking event, the shipment, the sender and recipient, the user's own labels, archive
 * and delivery flags, relocation and a reservation. It is a plain class rather than a data class.
 * It therefore writes its own toString, equals and hashCode, and it has no copy or component
 * functions. Those three methods each walk every constructor property in the same declared order.
 * Any property added or removed must be changed in all three, or equal objects could hash
 * differently or print incompletely.
 */
package app.pickup3

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.delivery3.DeliveryType
import app.delivery2.HandoverStatus
import app.delivery2.ParcelSize
import time.Timestamp
import app.di.Direction

/**
 * Every property is a read-only val, so an instance's references never change after construction,
 * and a changed item needs a new instance built with every argument. Only itemId, shipmentId,
 * searchString, dateAdded, direction and the nine Boolean flags are non-null. Every other property
 * may be null, and hashCode and equals below handle that null. Kotlin classes are final by default
 * and this one has no open modifier, so no subclass can alter the equality rules.
 */
class ShipmentItem(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val itemStatus: String?,
    val returnDate: Timestamp?,
    val itemEta: Timestamp?,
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
    val bookedDeliveryDateFrom: Timestamp?,
    val bookedDeliveryDateTo: Timestamp?,
    val liveTrackId: String?,
    val finnishShelfId: String?,
    val isPlacedInRetailJalleVan: Boolean,
    val isStoppedInCustoms: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: Long?,
    val cuReference: String?,
    val eventTime: Timestamp?,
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
    val shipmentEta: Timestamp?,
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
    val dateAdded: Timestamp,
    val dateArchived: Timestamp?,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val direction: Direction,
    val manuallyMarkedAsDelivered: Boolean,
    val hasSubmittedFeedback: Boolean,
    val markedAsDeliveredTimestamp: Timestamp?,
    val consumedToken: String?,
    val relocateServicePointName: String?,
    val relocationTimeStamp: Timestamp?,
    val additionalServiceName: String?,
    val additionalServiceCode: String?,
    val sydaTixReservationTimeStamp: Timestamp?,
    val sydaTixReservationExpiryTimeStamp: Timestamp?,
    val sydaTixReservationBoxName: String?,
    val sydaTixReservationBoxSize: ParcelSize?,
    val sydaTixReservationLocationId: String?,
    val sydaTixReservationLocationCountryCode: String?,
    val sydaTixReservationStatus: HandoverStatus?,
) {
    // The text inside the triple quotes starts each line with a margin bar. trimMargin removes the
    // leading whitespace and the bar from each line, and it drops the blank first and last lines.
    // The output is therefore a header line, one indented "name: value" line per property in
    // declared order, and a closing bracket. Each value comes from string interpolation. A null
    // property prints as the word null, and types such as Timestamp, ItemId or ParcelSize print
    // through their own toString. The header text is a fixed literal and does not come from the
    // class name.
    override fun toString(): String = """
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

    // Two items are equal only when every property pair is equal, including user-set fields such
    // as customName, isArchived and hasSubmittedFeedback. Two views of the same itemId that differ
    // in any one flag or timestamp are therefore distinct in sets and as map keys.
    override fun equals(other: Any?): Boolean {
        // The reference check returns true at once for the same instance and skips the long chain
        // of field comparisons.
        if (this === other) return true
        // The is branch smart-casts other, so its properties can be read without a cast. A null
        // argument or any other type falls through to else and gives false. Kotlin's == on
        // nullable operands is null-safe, so two nulls compare equal and a null against a value
        // compares unequal. The && chain stops at the first differing field, which is why itemId
        // and shipmentId come first.
        return when (other) {
            is ShipmentItem ->
                itemId == other.itemId &&
                        shipmentId == other.shipmentId &&
                        itemStatus == other.itemStatus &&
                        returnDate == other.returnDate &&
                        itemEta == other.itemEta &&
                        itemStatusHeader == other.itemStatusHeader &&
                        itemStatusBody == other.itemStatusBody &&
                        acceptorName == other.acceptorName &&
                        weightValue == other.weightValue &&
                        weightUnit == other.weightUnit &&
                        lengthValue == other.lengthValue &&
                        lengthUnit == other.lengthUnit &&
                        heightValue == other.heightValue &&
                        heightUnit == other.heightUnit &&
                        widthValue == other.widthValue &&
                        widthUnit == other.widthUnit &&
                        bookedDeliveryDateFrom == other.bookedDeliveryDateFrom &&
                        bookedDeliveryDateTo == other.bookedDeliveryDateTo &&
                        liveTrackId == other.liveTrackId &&
                        finnishShelfId == other.finnishShelfId &&
                        isPlacedInRetailJalleVan == other.isPlacedInRetailJalleVan &&
                        isStoppedInCustoms == other.isStoppedInCustoms &&
                        outgoingQrCode == other.outgoingQrCode &&
                        returnCodeType == other.returnCodeType &&
                        cuReference == other.cuReference &&
                        eventTime == other.eventTime &&
                        eventCode == other.eventCode &&
                        eventStatus == other.eventStatus &&
                        eventDescription == other.eventDescription &&
                        eventLocationName == other.eventLocationName &&
                        eventLocationId == other.eventLocationId &&
                        eventLocationCity == other.eventLocationCity &&
                        eventLocationCountryCode == other.eventLocationCountryCode &&
                        eventLocationType == other.eventLocationType &&
                        shipmentStatus == other.shipmentStatus &&
                        shipmentStatusBody == other.shipmentStatusBody &&
                        serviceCode == other.serviceCode &&
                        serviceName == other.serviceName &&
                        shipmentEta == other.shipmentEta &&
                        consignorName == other.consignorName &&
                        consignorCity == other.consignorCity &&
                        consignorPostalCode == other.consignorPostalCode &&
                        consignorCountryCode == other.consignorCountryCode &&
                        consigneeName == other.consigneeName &&
                        consigneeCity == other.consigneeCity &&
                        consigneePostalCode == other.consigneePostalCode &&
                        consigneeCountryCode == other.consigneeCountryCode &&
                        consigneePhoneNumberExists == other.consigneePhoneNumberExists &&
                        consigneeEmailExists == other.consigneeEmailExists &&
                        deliveryDestination == other.deliveryDestination &&
                        deliveryType == other.deliveryType &&
                        isEligibleForHomeDeliverySysaLor == other.isEligibleForHomeDeliverySysaLor &&
                        searchString == other.searchString &&
                        customName == other.customName &&
                        customSenderName == other.customSenderName &&
                        customRecipientName == other.customRecipientName &&
                        dateAdded == other.dateAdded &&
                        dateArchived == other.dateArchived &&
                        isArchived == other.isArchived &&
                        hasBeenAutoArchived == other.hasBeenAutoArchived &&
                        direction == other.direction &&
                        manuallyMarkedAsDelivered == other.manuallyMarkedAsDelivered &&
                        hasSubmittedFeedback == other.hasSubmittedFeedback &&
                        markedAsDeliveredTimestamp == other.markedAsDeliveredTimestamp &&
                        consumedToken == other.consumedToken &&
                        relocateServicePointName == other.relocateServicePointName &&
                        relocationTimeStamp == other.relocationTimeStamp &&
                        additionalServiceName == other.additionalServiceName &&
                        additionalServiceCode == other.additionalServiceCode &&
                        sydaTixReservationTimeStamp == other.sydaTixReservationTimeStamp &&
                        sydaTixReservationExpiryTimeStamp == other.sydaTixReservationExpiryTimeStamp &&
                        sydaTixReservationBoxName == other.sydaTixReservationBoxName &&
                        sydaTixReservationBoxSize == other.sydaTixReservationBoxSize &&
                        sydaTixReservationLocationId == other.sydaTixReservationLocationId &&
                        sydaTixReservationLocationCountryCode == other.sydaTixReservationLocationCountryCode &&
                        sydaTixReservationStatus == other.sydaTixReservationStatus

            else -> false
        }
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // The hash starts from itemId and then folds in each later property as result = 31 *
        // result + fieldHash, in the same order as equals. For example, if itemId hashes to 2 and
        // shipmentId to 5, the result after the next line is 31 * 2 + 5 = 67. Int multiplication
        // wraps on overflow without error, so large intermediate values are expected.
        var result = itemId.hashCode()
        // shipmentId is non-null, so its hashCode is called directly with no null fallback.
        result = 31 * result + shipmentId.hashCode()
        // A null property contributes 0 through the elvis operator. A null field and a field whose
        // own hash is 0 therefore add the same amount, which is an ordinary collision and not an
        // equality. Every nullable property below follows this pattern.
        result = 31 * result + (itemStatus?.hashCode() ?: 0)
        result = 31 * result + (returnDate?.hashCode() ?: 0)
        result = 31 * result + (itemEta?.hashCode() ?: 0)
        result = 31 * result + (itemStatusHeader?.hashCode() ?: 0)
        result = 31 * result + (itemStatusBody?.hashCode() ?: 0)
        result = 31 * result + (acceptorName?.hashCode() ?: 0)
        // The measurement values are nullable Doubles, so each one is hashed through its boxed
        // hashCode, or as 0 when absent. Each unit string is hashed separately, so the same number
        // with a different unit changes the result.
        result = 31 * result + (weightValue?.hashCode() ?: 0)
        result = 31 * result + (weightUnit?.hashCode() ?: 0)
        result = 31 * result + (lengthValue?.hashCode() ?: 0)
        result = 31 * result + (lengthUnit?.hashCode() ?: 0)
        result = 31 * result + (heightValue?.hashCode() ?: 0)
        result = 31 * result + (heightUnit?.hashCode() ?: 0)
        result = 31 * result + (widthValue?.hashCode() ?: 0)
        result = 31 * result + (widthUnit?.hashCode() ?: 0)
        result = 31 * result + (bookedDeliveryDateFrom?.hashCode() ?: 0)
        result = 31 * result + (bookedDeliveryDateTo?.hashCode() ?: 0)
        result = 31 * result + (liveTrackId?.hashCode() ?: 0)
        result = 31 * result + (finnishShelfId?.hashCode() ?: 0)
        // The Boolean flags are mapped by hand to 1 or 0 instead of calling hashCode. That keeps
        // each flag's contribution small and fixed.
        result = 31 * result + (if (isPlacedInRetailJalleVan) 1 else 0)
        result = 31 * result + (if (isStoppedInCustoms) 1 else 0)
        result = 31 * result + (outgoingQrCode?.hashCode() ?: 0)
        // returnCodeType is a nullable Long and is hashed through its boxed hashCode, or as 0 when
        // null.
        result = 31 * result + (returnCodeType?.hashCode() ?: 0)
        result = 31 * result + (cuReference?.hashCode() ?: 0)
        result = 31 * result + (eventTime?.hashCode() ?: 0)
        result = 31 * result + (eventCode?.hashCode() ?: 0)
        result = 31 * result + (eventStatus?.hashCode() ?: 0)
        result = 31 * result + (eventDescription?.hashCode() ?: 0)
        result = 31 * result + (eventLocationName?.hashCode() ?: 0)
        result = 31 * result + (eventLocationId?.hashCode() ?: 0)
        result = 31 * result + (eventLocationCity?.hashCode() ?: 0)
        result = 31 * result + (eventLocationCountryCode?.hashCode() ?: 0)
        result = 31 * result + (eventLocationType?.hashCode() ?: 0)
        result = 31 * result + (shipmentStatus?.hashCode() ?: 0)
        result = 31 * result + (shipmentStatusBody?.hashCode() ?: 0)
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        result = 31 * result + (serviceName?.hashCode() ?: 0)
        result = 31 * result + (shipmentEta?.hashCode() ?: 0)
        result = 31 * result + (consignorName?.hashCode() ?: 0)
        result = 31 * result + (consignorCity?.hashCode() ?: 0)
        result = 31 * result + (consignorPostalCode?.hashCode() ?: 0)
        result = 31 * result + (consignorCountryCode?.hashCode() ?: 0)
        result = 31 * result + (consigneeName?.hashCode() ?: 0)
        result = 31 * result + (consigneeCity?.hashCode() ?: 0)
        result = 31 * result + (consigneePostalCode?.hashCode() ?: 0)
        result = 31 * result + (consigneeCountryCode?.hashCode() ?: 0)
        // The consignee contact flags follow the same 1-or-0 mapping. Two items that differ only
        // in whether a phone number exists therefore differ by a multiple of a power of 31 at this
        // position.
        result = 31 * result + (if (consigneePhoneNumberExists) 1 else 0)
        result = 31 * result + (if (consigneeEmailExists) 1 else 0)
        result = 31 * result + (deliveryDestination?.hashCode() ?: 0)
        result = 31 * result + (deliveryType?.hashCode() ?: 0)
        result = 31 * result + (if (isEligibleForHomeDeliverySysaLor) 1 else 0)
        // searchString is non-null, so it is hashed directly. An empty string is still a real
        // value here and is not treated like null.
        result = 31 * result + searchString.hashCode()
        result = 31 * result + (customName?.hashCode() ?: 0)
        result = 31 * result + (customSenderName?.hashCode() ?: 0)
        result = 31 * result + (customRecipientName?.hashCode() ?: 0)
        // dateAdded is non-null and is hashed directly, while dateArchived on the next line may be
        // null and falls back to 0.
        result = 31 * result + dateAdded.hashCode()
        result = 31 * result + (dateArchived?.hashCode() ?: 0)
        // isArchived and hasBeenAutoArchived are folded in separately, so every combination of the
        // two flags gives a different step at this point.
        result = 31 * result + (if (isArchived) 1 else 0)
        result = 31 * result + (if (hasBeenAutoArchived) 1 else 0)
        // direction is non-null and is hashed directly.
        result = 31 * result + direction.hashCode()
        result = 31 * result + (if (manuallyMarkedAsDelivered) 1 else 0)
        result = 31 * result + (if (hasSubmittedFeedback) 1 else 0)
        result = 31 * result + (markedAsDeliveredTimestamp?.hashCode() ?: 0)
        // consumedToken takes part in the hash like every other field, so two items that differ
        // only in this token hash differently.
        result = 31 * result + (consumedToken?.hashCode() ?: 0)
        result = 31 * result + (relocateServicePointName?.hashCode() ?: 0)
        result = 31 * result + (relocationTimeStamp?.hashCode() ?: 0)
        result = 31 * result + (additionalServiceName?.hashCode() ?: 0)
        result = 31 * result + (additionalServiceCode?.hashCode() ?: 0)
        // The reservation fields are all nullable. An item with no reservation adds seven zero
        // contributions here, and those still shift the running value through the multiplications
        // by 31.
        result = 31 * result + (sydaTixReservationTimeStamp?.hashCode() ?: 0)
        result = 31 * result + (sydaTixReservationExpiryTimeStamp?.hashCode() ?: 0)
        result = 31 * result + (sydaTixReservationBoxName?.hashCode() ?: 0)
        result = 31 * result + (sydaTixReservationBoxSize?.hashCode() ?: 0)
        result = 31 * result + (sydaTixReservationLocationId?.hashCode() ?: 0)
        result = 31 * result + (sydaTixReservationLocationCountryCode?.hashCode() ?: 0)
        // This is the last property in declared order. A new property must be appended here and in
        // equals, in matching positions, or equal objects could get different hashes.
        result = 31 * result + (sydaTixReservationStatus?.hashCode() ?: 0)
        // Because equals and hashCode compare the same fields, equal items always return the same
        // value. Reordering the lines above would change the numbers, but it would not break that
        // rule.
        return result
    }
}
