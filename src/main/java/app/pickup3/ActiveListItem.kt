/*
 * Holds one flat, immutable record per listed item, joining item, shipment, pickup and delivery
 * fields into a single row-like value. The class adds no behaviour beyond what a data class
 * generates, except a hand-written toString that prints every field on its own line. Code that
 * builds these records must fill every constructor argument. Code that reads them gets equality,
 * hashing, copy and destructuring over the constructor properties in declared order. Timestamp is
 * an import alias for the ThreeTen backport Instant, so every field typed Timestamp holds an
 * instant with no zone or offset.
 */
package app.pickup3

import android.net.Uri
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.Instant as Timestamp
import app.delivery2.ApiResultCode
import app.delivery2.AuthorizationState
import app.delivery2.CodeType
import app.delivery2.DeliveryMethod
import app.delivery2.HandoverStatus
import app.delivery2.IdentificationRequirement
import app.delivery2.OptionalRequirement
import app.delivery2.ParcelSize
import app.delivery2.PaymentStatus
import app.delivery2.SelectionMode
import app.delivery2.ServicePointType
import app.delivery2.ShipmentDirection
import app.delivery3.DeliveryType
import app.di.Direction
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import remoteconfig.ProofType

/**
 * Because this is a data class, equals and hashCode compare every constructor property, including
 * searchString and dateAdded, so two records for the same itemId that differ in any field are
 * unequal. Destructuring follows the parameter order, so inserting or reordering a parameter
 * shifts every later componentN, and copy callers that use positions instead of names are affected
 * the same way. The non-null properties have no default and must always be supplied: itemId,
 * shipmentId, otherItemIdInShipment, searchString, dateAdded, direction, identificationLevel and
 * the plain Booleans. Every other property accepts null. The time fields use three types:
 * Timestamp instants, OffsetDateTime for timeSlotFrom, timeSlotTo and flexReturnDate, and raw Long
 * for lastEventTime and deliveredEventTime. Each size is a separate value and unit pair, and
 * nothing here keeps the two halves consistent.
 */
data class ActiveListItem(
    val itemId: ItemId,
    val estimatedTimeOfArrival: Timestamp?,
    val itemStatus: String?,
    val itemStatusHeader: String?,
    val itemStatusBody: String?,
    val bookedDeliveryDateFrom: Timestamp?,
    val bookedDeliveryDateTo: Timestamp?,
    val isPlacedInRetailJalleVan: Boolean,
    val identificationLevel: ProofType,
    val isDeliveryImageAvailable: Boolean,
    val isDeviationImageAvailable: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: Long?,
    val cuReference: String?,
    val weightValue: Double?,
    val weightUnit: String?,
    val lengthValue: Double?,
    val lengthUnit: String?,
    val heightValue: Double?,
    val heightUnit: String?,
    val widthValue: Double?,
    val widthUnit: String?,
    val hasHadHomeDelivery: Boolean,
    val searchString: String,
    val shipmentId: ShipmentId,
    val serviceCode: String?,
    val consigneeName: String?,
    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeCountryCode: String?,
    val consigneeCity: String?,
    val shipmentStatus: String?,
    val shipmentEta: Timestamp?,
    val shipmentStatisticalEta: Timestamp?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val deliveryDestination: String?,
    val deliveryType: DeliveryType?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val dateAdded: Timestamp,
    val direction: Direction,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val isArchived: Boolean,
    val manuallyMarkedAsDelivered: Boolean,
    val cleveronIdentification: IdentificationRequirement?,
    val cleveronPinCode: String?,
    val jallevanCode: String?,
    val sysaLor: String?,
    val isShared: Boolean?,
    val sysaLorStatus: ApiResultCode?,
    val sydaTixToken: String?,
    val isCourierAllowed: Boolean?,
    val jalleVanAccessCodeDataCode: String?,
    val jalleVanAccessCodeDataLockType: CodeType?,
    val boxToken: String?,
    val sydaTixKeyStatus: AuthorizationState?,
    val consumedToken: String?,
    val customsState: PaymentStatus?,
    val invoicePostingDate: Timestamp?,
    val paymentExpiryDate: Timestamp?,
    val timeSlotFrom: OffsetDateTime?,
    val timeSlotTo: OffsetDateTime?,
    val flexReturnDate: OffsetDateTime?,
    val flexSelectionMode: OptionalRequirement?,
    val fallbackUrl: Uri?,
    val flexDistributionPointId: String?,
    val flexDistributionPointCountryCode: String?,
    val flexDistributionPointName: String?,
    val flexDistributionPointType: ServicePointType?,
    val flexDistributionPointDeliveryType: DeliveryMethod?,
    val flexProofOfDeliveryRequired: Boolean?,
    val unsupportedModeOfDelivery: String?,
    val flexCanModifyMessageToDriver: Boolean?,
    val attendedLocality: String?,
    val attendedLocalityHighlighted: String?,
    val unattendedLocalityHighlighted: String?,
    val heavyItem: String?,
    val jalraVexSelectionMode: SelectionMode?,
    val pickupFromSenderTimeSlotFrom: Timestamp?,
    val pickupFromSenderTimeSlotTo: Timestamp?,
    val cancellationLink: Uri?,
    val relocateServicePointName: String?,
    val relocationTimeStamp: Timestamp?,
    val lastEventTime: Long?,
    val lastValidEventStatus: String?,
    val deliveryLocationId: String?,
    val deliveryLocationCountryCode: String?,
    val deliveredEventTime: Long?,
    val isTheServicePointAStore: Boolean,
    val otherItemIdInShipment: ItemId,
    val unsupportedFlexModeOfDeliveryLanguage: String?,
    val localizedUnsupportedFlexModeOfDelivery: String?,
    val subscriptionKey: String?,
    val additionalServiceCode: String?,
    val sydaTixReservationTimeStamp: Timestamp?,
    val sydaTixReservationExpiryTimeStamp: Timestamp?,
    val sydaTixReservationBoxName: String?,
    val sydaTixReservationBoxSize: ParcelSize?,
    val sydaTixReservationLocationId: String?,
    val sydaTixReservationLocationCountryCode: String?,
    val sydaTixReservationStatus: HandoverStatus?,
    val sydaTixReservationMode: ShipmentDirection?,
) {
    // This replaces the toString that a data class would generate, so a property added to the
    // constructor does not show up here unless a line is also added to the template below. The
    // header printed is "SelectActiveListItemsWithDirection", not the class name, so searching
    // output for "ActiveListItem" will not match it. trimMargin removes everything up to and
    // including the first "|" on each line, and drops the blank first and last lines of the raw
    // string. Each value therefore comes out as "  name: value", indented by two spaces, with "["
    // and "]" at column zero. Values are interpolated as they are: a null field prints as "null"
    // and an empty string prints as nothing after the colon. Every code and token field, such as
    // sysaLor, cleveronPinCode, sydaTixToken and boxToken, is included, so whatever logs this
    // object also records those values.
    override fun toString(): String = 
"""
  |SelectActiveListItemsWithDirection [
  |  itemId: $itemId
  |  estimatedTimeOfArrival: $estimatedTimeOfArrival
  |  itemStatus: $itemStatus
  |  itemStatusHeader: $itemStatusHeader
  |  itemStatusBody: $itemStatusBody
  |  bookedDeliveryDateFrom: $bookedDeliveryDateFrom
  |  bookedDeliveryDateTo: $bookedDeliveryDateTo
  |  isPlacedInRetailJalleVan: $isPlacedInRetailJalleVan
  |  identificationLevel: $identificationLevel
  |  isDeliveryImageAvailable: $isDeliveryImageAvailable
  |  isDeviationImageAvailable: $isDeviationImageAvailable
  |  outgoingQrCode: $outgoingQrCode
  |  returnCodeType: $returnCodeType
  |  cuReference: $cuReference
  |  weightValue: $weightValue
  |  weightUnit: $weightUnit
  |  lengthValue: $lengthValue
  |  lengthUnit: $lengthUnit
  |  heightValue: $heightValue
  |  heightUnit: $heightUnit
  |  widthValue: $widthValue
  |  widthUnit: $widthUnit
  |  hasHadHomeDelivery: $hasHadHomeDelivery
  |  searchString: $searchString
  |  shipmentId: $shipmentId
  |  serviceCode: $serviceCode
  |  consigneeName: $consigneeName
  |  consignorName: $consignorName
  |  consignorCountryCode: $consignorCountryCode
  |  consigneeCountryCode: $consigneeCountryCode
  |  consigneeCity: $consigneeCity
  |  shipmentStatus: $shipmentStatus
  |  shipmentEta: $shipmentEta
  |  shipmentStatisticalEta: $shipmentStatisticalEta
  |  consigneeEmailExists: $consigneeEmailExists
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  deliveryDestination: $deliveryDestination
  |  deliveryType: $deliveryType
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  dateAdded: $dateAdded
  |  direction: $direction
  |  customName: $customName
  |  customRecipientName: $customRecipientName
  |  customSenderName: $customSenderName
  |  isArchived: $isArchived
  |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
  |  cleveronIdentification: $cleveronIdentification
  |  cleveronPinCode: $cleveronPinCode
  |  jallevanCode: $jallevanCode
  |  sysaLor: $sysaLor
  |  isShared: $isShared
  |  sysaLorStatus: $sysaLorStatus
  |  sydaTixToken: $sydaTixToken
  |  isCourierAllowed: $isCourierAllowed
  |  jalleVanAccessCodeDataCode: $jalleVanAccessCodeDataCode
  |  jalleVanAccessCodeDataLockType: $jalleVanAccessCodeDataLockType
  |  boxToken: $boxToken
  |  sydaTixKeyStatus: $sydaTixKeyStatus
  |  consumedToken: $consumedToken
  |  customsState: $customsState
  |  invoicePostingDate: $invoicePostingDate
  |  paymentExpiryDate: $paymentExpiryDate
  |  timeSlotFrom: $timeSlotFrom
  |  timeSlotTo: $timeSlotTo
  |  flexReturnDate: $flexReturnDate
  |  flexSelectionMode: $flexSelectionMode
  |  fallbackUrl: $fallbackUrl
  |  flexDistributionPointId: $flexDistributionPointId
  |  flexDistributionPointCountryCode: $flexDistributionPointCountryCode
  |  flexDistributionPointName: $flexDistributionPointName
  |  flexDistributionPointType: $flexDistributionPointType
  |  flexDistributionPointDeliveryType: $flexDistributionPointDeliveryType
  |  flexProofOfDeliveryRequired: $flexProofOfDeliveryRequired
  |  unsupportedModeOfDelivery: $unsupportedModeOfDelivery
  |  flexCanModifyMessageToDriver: $flexCanModifyMessageToDriver
  |  attendedLocality: $attendedLocality
  |  attendedLocalityHighlighted: $attendedLocalityHighlighted
  |  unattendedLocalityHighlighted: $unattendedLocalityHighlighted
  |  heavyItem: $heavyItem
  |  jalraVexSelectionMode: $jalraVexSelectionMode
  |  pickupFromSenderTimeSlotFrom: $pickupFromSenderTimeSlotFrom
  |  pickupFromSenderTimeSlotTo: $pickupFromSenderTimeSlotTo
  |  cancellationLink: $cancellationLink
  |  relocateServicePointName: $relocateServicePointName
  |  relocationTimeStamp: $relocationTimeStamp
  |  lastEventTime: $lastEventTime
  |  lastValidEventStatus: $lastValidEventStatus
  |  deliveryLocationId: $deliveryLocationId
  |  deliveryLocationCountryCode: $deliveryLocationCountryCode
  |  deliveredEventTime: $deliveredEventTime
  |  isTheServicePointAStore: $isTheServicePointAStore
  |  otherItemIdInShipment: $otherItemIdInShipment
  |  unsupportedFlexModeOfDeliveryLanguage: $unsupportedFlexModeOfDeliveryLanguage
  |  localizedUnsupportedFlexModeOfDelivery: $localizedUnsupportedFlexModeOfDelivery
  |  subscriptionKey: $subscriptionKey
  |  additionalServiceCode: $additionalServiceCode
  |  sydaTixReservationTimeStamp: $sydaTixReservationTimeStamp
  |  sydaTixReservationExpiryTimeStamp: $sydaTixReservationExpiryTimeStamp
  |  sydaTixReservationBoxName: $sydaTixReservationBoxName
  |  sydaTixReservationBoxSize: $sydaTixReservationBoxSize
  |  sydaTixReservationLocationId: $sydaTixReservationLocationId
  |  sydaTixReservationLocationCountryCode: $sydaTixReservationLocationCountryCode
  |  sydaTixReservationStatus: $sydaTixReservationStatus
  |  sydaTixReservationMode: $sydaTixReservationMode
  |]
  """.trimMargin()
}
