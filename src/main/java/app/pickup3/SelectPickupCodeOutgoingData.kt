/*
 * Carries a fixed set of item, shipment, party, location, time-slot and code values as one
 * immutable record. As a data class it gets equals, hashCode, copy and componentN over every
 * constructor property. It replaces the generated toString with a multi-line listing of one field
 * per line.
 */
package app.pickup3

import app.delivery2.ApiResultCode
import app.delivery2.CodeType
import app.delivery2.IdentificationRequirement
import app.di.Direction
import org.threeten.bp.OffsetDateTime
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

/**
 * Only itemId, shipmentId, direction and the plain Boolean flags are required, and every other
 * property may be null; isShared, being a Boolean?, keeps null distinct from false in equality.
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
    val direction: Direction,
    val jalleVanAccessCodeDataCode: String?,
    val jalleVanAccessCodeDataLockType: CodeType?,
    val jallevanCode: String?,

    val sysaLor: String?,
    val sysaLorStatus: ApiResultCode?,
    val isShared: Boolean?,
    val cleveronIdentification: IdentificationRequirement?,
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
     * trimMargin strips each line up to its leading | and drops the blank first and last lines, so
     * the text starts at the class name and ends at ]. Fields appear in constructor order as name:
     * value, with null printed as null; for example, a missing cuReference gives the line
     * cuReference: null. A property added to the constructor is not listed here unless a line is
     * added for it too.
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
