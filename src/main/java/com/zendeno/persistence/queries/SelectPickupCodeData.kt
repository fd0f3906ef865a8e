/*
 * Holds one flat, immutable record about a single item and its shipment. It carries shipment flags
 * and parties, access codes for vans, lockers and service points, a delivery time slot and the
 * related location fields. Every value is fixed at construction, and nullable fields stand for
 * values that may be absent. Kotlin derives equals, hashCode, copy and the positional componentN
 * functions from all 36 constructor properties. Only toString is replaced, with a
 * one-field-per-line layout.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.`data`.ItemId
import com.zendeno.`data`.ShipmentId
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.persistence.ServicePointAccessDataAccessMethod
import org.threeten.bp.OffsetDateTime

/**
 * Because this is a data class, two instances are equal only when every property is equal, so
 * changing any field, including a code or key, makes them differ. OffsetDateTime equality compares
 * both the local time and the offset. Thus 12:00+02:00 and 10:00Z in timeSlotFrom make two records
 * unequal, even though they mark the same instant. isShared is a nullable Boolean, so it has three
 * states and a null check is needed before using it as a condition. Reordering constructor
 * parameters changes componentN numbering, which silently changes what destructuring or positional
 * calls elsewhere receive.
 */
public data class SelectPickupCodeData(
    public val itemId: ItemId,
    public val shipmentId: ShipmentId,
    public val hasHadHomeDelivery: Boolean,
    public val isPlacedInRetailJalleVan: Boolean,
    public val cuReference: String?,
    public val serviceCode: String?,
    public val consignorName: String?,
    public val consignorCountryCode: String?,
    public val consigneeName: String?,
    public val consigneeCountryCode: String?,
    public val consigneePhoneNumberExists: Boolean,
    public val consigneeEmailExists: Boolean,
    public val isEligibleForHomeDeliverySysaLor: Boolean,
    public val isArchived: Boolean,
    public val customName: String?,
    public val customSenderName: String?,
    public val direction: TrackingDirection,
    public val jalleVanAccessCodeDataCode: String?,
    public val jalleVanAccessCodeDataLockType: PersistedBoxLockTypeData?,
    public val jallevanCode: String?,
    public val sysaLor: String?,
    public val sysaLorStatus: PersistedSysaLorStatus?,
    public val isShared: Boolean?,
    public val cleveronIdentification: PersistedCleveronIdentification?,
    public val cleveronPinCode: String?,
    public val timeSlotFrom: OffsetDateTime?,
    public val timeSlotTo: OffsetDateTime?,
    public val deliveryLocationId: String?,
    public val deliveryLocationCountryCode: String?,
    public val additionalServiceCode: String?,
    public val subscriptionKey: String?,
    public val jalleVanKey: String?,
    public val finnishShelfId: String?,
    public val outgoingQrCode: String?,
    public val servicePointAccessDataAccessKey: String?,
    public val servicePointAccessDataAccessMethod: ServicePointAccessDataAccessMethod?,
) {
    // Replaces the data-class default with one field per line, each indented two spaces inside the
    // brackets. trimMargin runs at runtime on the interpolated text, so a value that contains line
    // breaks spans several lines, and any of its lines that starts with blanks then '|' loses that
    // prefix. Null fields print as "null". Every property is printed, including sysaLor,
    // cleveronPinCode, jalleVanKey and servicePointAccessDataAccessKey, so logging this object
    // writes those values out.
    public override fun toString(): String = """
  |SelectPickupCodeData [
  |  itemId: $itemId
  |  shipmentId: $shipmentId
  |  hasHadHomeDelivery: $hasHadHomeDelivery
  |  isPlacedInRetailJalleVan: $isPlacedInRetailJalleVan
  |  cuReference: $cuReference
  |  serviceCode: $serviceCode
  |  consignorName: $consignorName
  |  consignorCountryCode: $consignorCountryCode
  |  consigneeName: $consigneeName
  |  consigneeCountryCode: $consigneeCountryCode
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  consigneeEmailExists: $consigneeEmailExists
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  isArchived: $isArchived
  |  customName: $customName
  |  customSenderName: $customSenderName
  |  direction: $direction
  |  jalleVanAccessCodeDataCode: $jalleVanAccessCodeDataCode
  |  jalleVanAccessCodeDataLockType: $jalleVanAccessCodeDataLockType
  |  jallevanCode: $jallevanCode
  |  sysaLor: $sysaLor
  |  sysaLorStatus: $sysaLorStatus
  |  isShared: $isShared
  |  cleveronIdentification: $cleveronIdentification
  |  cleveronPinCode: $cleveronPinCode
  |  timeSlotFrom: $timeSlotFrom
  |  timeSlotTo: $timeSlotTo
  |  deliveryLocationId: $deliveryLocationId
  |  deliveryLocationCountryCode: $deliveryLocationCountryCode
  |  additionalServiceCode: $additionalServiceCode
  |  subscriptionKey: $subscriptionKey
  |  jalleVanKey: $jalleVanKey
  |  finnishShelfId: $finnishShelfId
  |  outgoingQrCode: $outgoingQrCode
  |  servicePointAccessDataAccessKey: $servicePointAccessDataAccessKey
  |  servicePointAccessDataAccessMethod: $servicePointAccessDataAccessMethod
  |]
  """.trimMargin()
}
