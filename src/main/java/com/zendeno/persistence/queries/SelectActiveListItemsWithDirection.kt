/*
 * Defines an immutable, flat record that carries one tracked item's values together with its
 * shipment, reservation and delivery-option details, all as constructor properties. The class adds
 * no logic beyond a hand-written toString that prints every property on its own line. Instances
 * are built in one constructor call and changed only through the data-class copy function.
 * Equality, hashCode and destructuring come from the data-class rules and cover every constructor
 * property in declaration order.
 */
package com.zendeno.persistence.queries

import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.persistence.PersistedBoxReservationMode
import com.zendeno.persistence.PersistedBoxReservationSize
import com.zendeno.persistence.PersistedBoxReservationStatus
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.persistence.PersistedCustomsState
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedDistributionPointType
import com.zendeno.persistence.PersistedFlexSelectionMode
import com.zendeno.persistence.PersistedJalraVexSelectionMode
import com.zendeno.persistence.SydaTixAccessKeyStatus
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime

/**
 * Only itemId, identificationLevel, searchString, shipmentId, dateAdded, direction,
 * otherItemIdInShipment and the plain Boolean flags are non-null, so Kotlin callers must always
 * supply them. Every other property may be null, and a nullable Boolean such as isShared or
 * isCourierAllowed therefore has three states. Time values come in three shapes: Instant for
 * absolute moments, OffsetDateTime where the offset is kept (timeSlotFrom, timeSlotTo,
 * flexReturnDate), and raw Long for lastEventTime and deliveredEventTime. The componentN functions
 * follow declaration order. Inserting or reordering a parameter therefore shifts positional
 * destructuring and positional constructor calls at every use site, while named arguments keep
 * working.
 */
public data class SelectActiveListItemsWithDirection(
    public val itemId: ItemId,
    public val estimatedTimeOfArrival: Instant?,
    public val itemStatus: String?,
    public val itemStatusHeader: String?,
    public val itemStatusBody: String?,
    public val bookedDeliveryDateFrom: Instant?,
    public val bookedDeliveryDateTo: Instant?,
    public val isPlacedInRetailJalleVan: Boolean,
    public val identificationLevel: IdentificationLevel,
    public val isDeliveryImageAvailable: Boolean,
    public val isDeviationImageAvailable: Boolean,
    public val outgoingQrCode: String?,
    public val returnCodeType: Long?,
    public val cuReference: String?,
    public val weightValue: Double?,
    public val weightUnit: String?,
    public val lengthValue: Double?,
    public val lengthUnit: String?,
    public val heightValue: Double?,
    public val heightUnit: String?,
    public val widthValue: Double?,
    public val widthUnit: String?,
    public val hasHadHomeDelivery: Boolean,
    public val searchString: String,
    public val shipmentId: ShipmentId,
    public val serviceCode: String?,
    public val consigneeName: String?,
    public val consignorName: String?,
    public val consignorCountryCode: String?,
    public val consigneeCountryCode: String?,
    public val consigneeCity: String?,
    public val shipmentStatus: String?,
    public val shipmentEta: Instant?,
    public val shipmentStatisticalEta: Instant?,
    public val consigneeEmailExists: Boolean,
    public val consigneePhoneNumberExists: Boolean,
    public val deliveryDestination: String?,
    public val deliveryType: DeliveryType?,
    public val isEligibleForHomeDeliverySysaLor: Boolean,
    public val dateAdded: Instant,
    public val direction: TrackingDirection,
    public val customName: String?,
    public val customRecipientName: String?,
    public val customSenderName: String?,
    public val isArchived: Boolean,
    public val manuallyMarkedAsDelivered: Boolean,
    public val cleveronIdentification: PersistedCleveronIdentification?,
    public val cleveronPinCode: String?,
    public val jallevanCode: String?,
    public val sysaLor: String?,
    public val isShared: Boolean?,
    public val sysaLorStatus: PersistedSysaLorStatus?,
    public val sydaTixToken: String?,
    public val isCourierAllowed: Boolean?,
    public val jalleVanAccessCodeDataCode: String?,
    public val jalleVanAccessCodeDataLockType: PersistedBoxLockTypeData?,
    public val boxToken: String?,
    public val sydaTixKeyStatus: SydaTixAccessKeyStatus?,
    public val consumedToken: String?,
    public val customsState: PersistedCustomsState?,
    public val invoicePostingDate: Instant?,
    public val paymentExpiryDate: Instant?,
    public val timeSlotFrom: OffsetDateTime?,
    public val timeSlotTo: OffsetDateTime?,
    public val flexReturnDate: OffsetDateTime?,
    public val flexSelectionMode: PersistedFlexSelectionMode?,
    public val fallbackUrl: Uri?,
    public val flexDistributionPointId: String?,
    public val flexDistributionPointCountryCode: String?,
    public val flexDistributionPointName: String?,
    public val flexDistributionPointType: PersistedDistributionPointType?,
    public val flexDistributionPointDeliveryType: PersistedDistributionPointDeliveryType?,
    public val flexProofOfDeliveryRequired: Boolean?,
    public val unsupportedModeOfDelivery: String?,
    public val flexCanModifyMessageToDriver: Boolean?,
    public val attendedLocality: String?,
    public val attendedLocalityHighlighted: String?,
    public val unattendedLocalityHighlighted: String?,
    public val heavyItem: String?,
    public val jalraVexSelectionMode: PersistedJalraVexSelectionMode?,
    public val pickupFromSenderTimeSlotFrom: Instant?,
    public val pickupFromSenderTimeSlotTo: Instant?,
    public val cancellationLink: Uri?,
    public val relocateServicePointName: String?,
    public val relocationTimeStamp: Instant?,
    public val lastEventTime: Long?,
    public val lastValidEventStatus: String?,
    public val deliveryLocationId: String?,
    public val deliveryLocationCountryCode: String?,
    public val deliveredEventTime: Long?,
    public val isTheServicePointAStore: Boolean,
    public val otherItemIdInShipment: ItemId,
    public val unsupportedFlexModeOfDeliveryLanguage: String?,
    public val localizedUnsupportedFlexModeOfDelivery: String?,
    public val subscriptionKey: String?,
    public val additionalServiceCode: String?,
    public val sydaTixReservationTimeStamp: Instant?,
    public val sydaTixReservationExpiryTimeStamp: Instant?,
    public val sydaTixReservationBoxName: String?,
    public val sydaTixReservationBoxSize: PersistedBoxReservationSize?,
    public val sydaTixReservationLocationId: String?,
    public val sydaTixReservationLocationCountryCode: String?,
    public val sydaTixReservationStatus: PersistedBoxReservationStatus?,
    public val sydaTixReservationMode: PersistedBoxReservationMode?,
) {
    // Builds a readable multi-line dump instead of the one-line data-class default. trimMargin
    // strips the leading whitespace and the "|" prefix from each line, and drops the blank first
    // and last lines of the raw string. The result starts with "SelectActiveListItemsWithDirection
    // [", then gives each property as two spaces plus "name: value", and ends with "]", with no
    // newline before or after. Each value is rendered through its own toString, and a null prints
    // as "null", so a record without a custom name shows "  customName: null". The list is written
    // by hand, so a property added to the constructor appears here only if a matching line is also
    // added.
    override fun toString(): String = """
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
