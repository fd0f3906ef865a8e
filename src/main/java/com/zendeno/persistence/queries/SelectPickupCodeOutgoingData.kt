/*
 * Holds one flat record of values about an item and its shipment: sender and recipient details,
 * flags, access and locker codes, a time slot and location data, with a multi-line text form for
 * display. It has no behaviour beyond what a Kotlin data class generates and its own toString, and
 * it shares no state.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.PersistedSysaLorStatus
import org.threeten.bp.OffsetDateTime

/**
 * The non-null properties must be given on construction; all others accept null. equals, hashCode,
 * copy and componentN are generated from every constructor property. isShared is a nullable
 * Boolean, so callers must handle true, false and null as three separate cases.
 */
data class SelectPickupCodeOutgoingData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val hasHadHomeDelivery: Boolean,
    val isPlacedInRetailJalleVan: Boolean,
    val cuReference: String?,
    val serviceCode: String?,
    val consignorName: String?,
    val consignorCountryCode: String?,
    val consigneeName: String?,
    val consigneeCountryCode: String?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val consigneeEmailExists: Boolean,
    val isArchived: Boolean,
    val customName: String?,
    val customSenderName: String?,
    val direction: TrackingDirection,
    val jalleVanAccessCodeDataCode: String?,
    val jalleVanAccessCodeDataLockType: PersistedBoxLockTypeData?,
    val jallevanCode: String?,
    val sysaLor: String?,
    val sysaLorStatus: PersistedSysaLorStatus?,
    val isShared: Boolean?,
    val cleveronIdentification: PersistedCleveronIdentification?,
    val cleveronPinCode: String?,
    val timeSlotFrom: OffsetDateTime?,
    val timeSlotTo: OffsetDateTime?,
    val deliveryLocationId: String?,
    val deliveryLocationCountryCode: String?,
    val additionalServiceCode: String?,
    val subscriptionKey: String?,
    val jalleVanKey: String?,
    val finnishShelfId: String?,
    val outgoingQrCode: String?,
) {
    /**
     * Replaces the generated one-line form with one property per line. trimMargin strips each line
     * up to and including its leading '|' and drops the blank first and last lines, so the text
     * starts with "SelectPickupCodeOutgoingData [" and ends with "]". A property added to the
     * constructor is not printed until it is also added here. Null values print as "null".
     */
    override fun toString(): String = """
  |SelectPickupCodeOutgoingData [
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
  |  isEligibleForHomeDeliverySysaLor: $isEligibleForHomeDeliverySysaLor
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  consigneeEmailExists: $consigneeEmailExists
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
  |]
  """.trimMargin()
}
