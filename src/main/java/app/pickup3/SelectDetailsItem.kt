/*
 * Holds one tracked item, together with its parent shipment, as a single flat, immutable record,
 * and renders it as readable multi-line text. Each constructor property is a val, so a changed
 * item is a new instance, made for example through the generated copy. Every property takes part
 * in the generated equals, hashCode, copy and componentN functions. The hand-written toString
 * lists the same properties, one per line, in declaration order. Absent data is modelled as null
 * for most properties, while a small set of identifiers, flags and the date and search fields are
 * always required.
 */
package app.pickup3

import android.net.Uri
import org.threeten.bp.OffsetDateTime
import app.time.Timestamp
import app.delivery2.ApiResultCode
import app.delivery2.AuthorizationState
import app.delivery2.CodeType
import app.delivery2.DeliveryMethod
import app.delivery2.HandoverStatus
import app.delivery2.IdentificationRequirement
import app.delivery2.OptionalRequirement
import app.delivery2.PaymentStatus
import app.delivery2.ParcelSize
import app.delivery2.SelectionMode
import app.delivery2.ServicePointType
import app.delivery2.ShipmentDirection
import app.delivery3.DeliveryType
import app.di.Direction
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import remoteconfig.ProofType

/**
 * Only itemId, shipmentId, otherItemIdInShipment, identificationLevel, dateAdded, searchString,
 * direction and the non-nullable Boolean flags must be given; every other property may be null.
 * Measurements are split into value and unit pairs with separate nullability, so weightValue can
 * be 2.0 while weightUnit is null. Money amounts are kept as strings next to a separate currency
 * string, and no arithmetic is done on them here. Time values mix the app's Timestamp with the
 * threetenbp OffsetDateTime. flexTexts is List<*>?, so its element type is not checked, and
 * equality compares it element by element through List.equals. The generated equals compares the
 * Double fields by boxed equality, so NaN matches NaN, but 0.0 does not match -0.0.
 */
data class SelectDetailsItem(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val estimatedTimeOfArrival: Timestamp?,
    val itemStatus: String?,
    val returnDate: Timestamp?,
    val statusHeader: String?,
    val statusBody: String?,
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
    val hasHadHomeDelivery: Boolean,
    val identificationLevel: ProofType,
    val isDeliveryImageAvailable: Boolean,
    val isDeviationImageAvailable: Boolean,
    val isPlacedInRetailJalleVan: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: Long?,
    val cuReference: String?,
    val swanEco: Boolean,
    val fossilBO: Boolean,
    val internalEventId: Long?,
    val eventTime: Timestamp?,
    val eventCode: String?,
    val eventStatus: String?,
    val eventDescription: String?,
    val eventLocationName: String?,
    val eventLocationId: String?,
    val eventCountryCode: String?,
    val eventLocationCity: String?,
    val serviceCode: String?,
    val serviceName: String?,
    val consigneeName: String?,
    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeCity: String?,
    val consignorCity: String?,
    val consigneeCountryCode: String?,
    val consignorPostalCode: String?,
    val consigneePostalCode: String?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val shipmentStatus: String?,
    val deliveryDestination: String?,
    val publicTimeOfArrival: Timestamp?,
    val deliveryType: DeliveryType?,
    val shipmentCuReference: String?,
    val shipmentRetailReference: String?,
    val dateAdded: Timestamp,
    val searchString: String,
    val direction: Direction,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val hasSubmittedFeedback: Boolean,
    val manuallyMarkedAsDelivered: Boolean,
    val jallevanCode: String?,
    val sysaLor: String?,
    val sysaLorStatus: ApiResultCode?,
    val isShared: Boolean?,
    val cleveronIdentification: IdentificationRequirement?,
    val cleveronPinCode: String?,
    val sydaTixToken: String?,
    val sydaTixLockerName: String?,
    val sydaTixKeyStatus: AuthorizationState?,
    val jalleVanAccessCodeDataCode: String?,
    val jalleVanAccessCodeDataLockType: CodeType?,
    val boxToken: String?,
    val consumedToken: String?,
    val customsState: PaymentStatus?,
    val invoicePostingDate: Timestamp?,
    val paymentExpiryDate: Timestamp?,
    val currency: String?,
    val totalCost: String?,
    val customsCost: String?,
    val handlingFee: String?,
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
    val unsupportedModeOfDelivery: String?,
    val flexDriverInstruction: String?,
    val flexProofOfDeliveryRequired: Boolean?,
    val flexContactEmail: String?,
    val flexContactMobile: String?,
    val flexLocality: String?,
    val flexAttendedLocality: String?,
    val flexAttendedLocalityHighlighted: String?,
    val flexUnattendedLocalityHighlighted: String?,
    val flexAccessCode: String?,
    val flexTexts: List<*>?,
    val flexCanModifyMessageToDriver: Boolean?,
    val flexHeavyItem: String?,
    val jalraVexSelectionMode: SelectionMode?,
    val pickupFromSenderTimeSlotFrom: Timestamp?,
    val pickupFromSenderTimeSlotTo: Timestamp?,
    val cancellationLink: Uri?,
    val jalraVexProofOfDeliveryRequired: Boolean?,
    val jalraVexAccessCode: String?,
    val jalraVexLocality: String?,
    val relocateServicePointName: String?,
    val relocationTimeStamp: Timestamp?,
    val otherItemIdInShipment: ItemId,
    val unsupportedFlexModeOfDeliveryLanguage: String?,
    val localizedUnsupportedFlexModeOfDelivery: String?,
    val additionalServiceCode: String?,
    val additionalServiceName: String?,
    val subscriptionKey: String?,
    val sydaTixReservationTimeStamp: Timestamp?,
    val sydaTixReservationExpiryTimeStamp: Timestamp?,
    val sydaTixReservationBoxName: String?,
    val sydaTixReservationBoxSize: ParcelSize?,
    val sydaTixReservationLocationId: String?,
    val sydaTixReservationLocationCountryCode: String?,
    val sydaTixReservationStatus: HandoverStatus?,
    val sydaTixReservationMode: ShipmentDirection?,
    val hasIdentifiedWithPhotoId: Boolean?,
    val hasPrintedAtServicePoint: Boolean?,
    val hasPrintedAtHome: Boolean?,
) {
    // The string is built by interpolating every property and then calling trimMargin with the
    // default "|" margin. On each line this removes the leading whitespace up to and including the
    // first "|". It also drops the first and last lines, because they are blank. The output
    // therefore starts with "SelectDetailsItem [", ends with "]", and keeps two spaces of
    // indentation before each field. A null value prints as "null", so a weightValue of 1.5 gives
    // "  weightValue: 1.5" and a null one gives "  weightValue: null". trimMargin runs after
    // interpolation, so a value that contains a newline followed by spaces and "|" is trimmed in
    // the same way. A property added to the constructor appears here only if a matching line is
    // also added.
    override fun toString(): String = """
  |SelectDetailsItem [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  estimatedTimeOfArrival: $estimatedTimeOfArrival
  |  itemStatus: $itemStatus
  |  returnDate: $returnDate
  |  statusHeader: $statusHeader
  |  statusBody: $statusBody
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
  |  hasHadHomeDelivery: $hasHadHomeDelivery
  |  identificationLevel: $identificationLevel
  |  isDeliveryImageAvailable: $isDeliveryImageAvailable
  |  isDeviationImageAvailable: $isDeviationImageAvailable
  |  isPlacedInRetailJalleVan: $isPlacedInRetailJalleVan
  |  outgoingQrCode: $outgoingQrCode
  |  returnCodeType: $returnCodeType
  |  cuReference: $cuReference
  |  swanEco: $swanEco
  |  fossilBO: $fossilBO
  |  internalEventId: $internalEventId
  |  eventTime: $eventTime
  |  eventCode: $eventCode
  |  eventStatus: $eventStatus
  |  eventDescription: $eventDescription
  |  eventLocationName: $eventLocationName
  |  eventLocationId: $eventLocationId
  |  eventCountryCode: $eventCountryCode
  |  eventLocationCity: $eventLocationCity
  |  serviceCode: $serviceCode
  |  serviceName: $serviceName
  |  consigneeName: $consigneeName
  |  consignorName: $consignorName
  |  consignorCountryCode: $consignorCountryCode
  |  consigneeCity: $consigneeCity
  |  consignorCity: $consignorCity
  |  consigneeCountryCode: $consigneeCountryCode
  |  consignorPostalCode: $consignorPostalCode
  |  consigneePostalCode: $consigneePostalCode
  |  consigneeEmailExists: $consigneeEmailExists
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  shipmentStatus: $shipmentStatus
  |  deliveryDestination: $deliveryDestination
  |  publicTimeOfArrival: $publicTimeOfArrival
  |  deliveryType: $deliveryType
  |  shipmentCuReference: $shipmentCuReference
  |  shipmentRetailReference: $shipmentRetailReference
  |  dateAdded: $dateAdded
  |  searchString: $searchString
  |  direction: $direction
  |  customName: $customName
  |  customRecipientName: $customRecipientName
  |  customSenderName: $customSenderName
  |  isArchived: $isArchived
  |  hasBeenAutoArchived: $hasBeenAutoArchived
  |  hasSubmittedFeedback: $hasSubmittedFeedback
  |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
  |  jallevanCode: $jallevanCode
  |  sysaLor: $sysaLor
  |  sysaLorStatus: $sysaLorStatus
  |  isShared: $isShared
  |  cleveronIdentification: $cleveronIdentification
  |  cleveronPinCode: $cleveronPinCode
  |  sydaTixToken: $sydaTixToken
  |  sydaTixLockerName: $sydaTixLockerName
  |  sydaTixKeyStatus: $sydaTixKeyStatus
  |  jalleVanAccessCodeDataCode: $jalleVanAccessCodeDataCode
  |  jalleVanAccessCodeDataLockType: $jalleVanAccessCodeDataLockType
  |  boxToken: $boxToken
  |  consumedToken: $consumedToken
  |  customsState: $customsState
  |  invoicePostingDate: $invoicePostingDate
  |  paymentExpiryDate: $paymentExpiryDate
  |  currency: $currency
  |  totalCost: $totalCost
  |  customsCost: $customsCost
  |  handlingFee: $handlingFee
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
  |  unsupportedModeOfDelivery: $unsupportedModeOfDelivery
  |  flexDriverInstruction: $flexDriverInstruction
  |  flexProofOfDeliveryRequired: $flexProofOfDeliveryRequired
  |  flexContactEmail: $flexContactEmail
  |  flexContactMobile: $flexContactMobile
  |  flexLocality: $flexLocality
  |  flexAttendedLocality: $flexAttendedLocality
  |  flexAttendedLocalityHighlighted: $flexAttendedLocalityHighlighted
  |  flexUnattendedLocalityHighlighted: $flexUnattendedLocalityHighlighted
  |  flexAccessCode: $flexAccessCode
  |  flexTexts: $flexTexts
  |  flexCanModifyMessageToDriver: $flexCanModifyMessageToDriver
  |  flexHeavyItem: $flexHeavyItem
  |  jalraVexSelectionMode: $jalraVexSelectionMode
  |  pickupFromSenderTimeSlotFrom: $pickupFromSenderTimeSlotFrom
  |  pickupFromSenderTimeSlotTo: $pickupFromSenderTimeSlotTo
  |  cancellationLink: $cancellationLink
  |  jalraVexProofOfDeliveryRequired: $jalraVexProofOfDeliveryRequired
  |  jalraVexAccessCode: $jalraVexAccessCode
  |  jalraVexLocality: $jalraVexLocality
  |  relocateServicePointName: $relocateServicePointName
  |  relocationTimeStamp: $relocationTimeStamp
  |  otherItemIdInShipment: $otherItemIdInShipment
  |  unsupportedFlexModeOfDeliveryLanguage: $unsupportedFlexModeOfDeliveryLanguage
  |  localizedUnsupportedFlexModeOfDelivery: $localizedUnsupportedFlexModeOfDelivery
  |  additionalServiceCode: $additionalServiceCode
  |  additionalServiceName: $additionalServiceName
  |  subscriptionKey: $subscriptionKey
  |  sydaTixReservationTimeStamp: $sydaTixReservationTimeStamp
  |  sydaTixReservationExpiryTimeStamp: $sydaTixReservationExpiryTimeStamp
  |  sydaTixReservationBoxName: $sydaTixReservationBoxName
  |  sydaTixReservationBoxSize: $sydaTixReservationBoxSize
  |  sydaTixReservationLocationId: $sydaTixReservationLocationId
  |  sydaTixReservationLocationCountryCode: $sydaTixReservationLocationCountryCode
  |  sydaTixReservationStatus: $sydaTixReservationStatus
  |  sydaTixReservationMode: $sydaTixReservationMode
  |  hasIdentifiedWithPhotoId: $hasIdentifiedWithPhotoId
  |  hasPrintedAtServicePoint: $hasPrintedAtServicePoint
  |  hasPrintedAtHome: $hasPrintedAtHome
  |]
  """.trimMargin()
}
