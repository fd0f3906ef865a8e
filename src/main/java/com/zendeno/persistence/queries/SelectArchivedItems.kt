/*
 * Holds one record that combines an item's fields with its shipment's fields, as a Kotlin data
 * class whose equality, hashing and copy come from every constructor property. The only
 * hand-written member is toString, which prints each property on its own indented line instead of
 * the single-line text a data class would generate. No property is computed or checked, so the
 * values are exactly what the caller passed in.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.persistence.PersistedCustomsState
import org.threeten.bp.Instant

/**
 * Equality and hashCode take in all properties, so two records differ if any single field differs,
 * including the custom names or the archive flags. Nullable properties hold absence directly.
 * isCourierAllowed, being a nullable Boolean, has three states: true, false and unknown. Times
 * come in two forms: Instant for dateAdded, dateArchived and the ETAs, and raw Long for
 * lastEventTime and deliveredEventTime.
 */
data class SelectArchivedItems(
    val itemId: ItemId,
    val estimatedTimeOfArrival: Instant?,
    val itemStatus: String?,
    val identificationLevel: IdentificationLevel,
    val isDeliveryImageAvailable: Boolean,
    val isDeviationImageAvailable: Boolean,
    val outgoingQrCode: String?,
    val returnCodeType: Long?,
    val cuReference: String?,
    val searchString: String,
    val shipmentId: ShipmentId,
    val serviceCode: String?,
    val consigneeName: String?,
    val consignorName: String?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val consigneeCountryCode: String?,
    val shipmentStatus: String?,
    val shipmentEta: Instant?,
    val shipmentStatisticalEta: Instant?,
    val deliveryType: DeliveryType?,
    val dateAdded: Instant,
    val direction: TrackingDirection,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val dateArchived: Instant?,
    val manuallyMarkedAsDelivered: Boolean,
    val customsState: PersistedCustomsState?,
    val consumedToken: String?,
    val isCourierAllowed: Boolean?,
    val lastEventTime: Long?,
    val lastValidEventStatus: String?,
    val deliveredEventTime: Long?,
    val isTheServicePointAStore: Boolean,
    val otherItemIdInShipment: ItemId,
    val subscriptionKey: String?,
) {
    /**
     * trimMargin removes the leading whitespace and the '|' from each line and drops the blank
     * first and last lines. For example, a null itemStatus prints as "  itemStatus: null". A
     * property added to the constructor will not show here unless a line for it is added to this
     * template.
     */
    override fun toString(): String = """
  |SelectArchivedItems [
  |  itemId: $itemId
  |  estimatedTimeOfArrival: $estimatedTimeOfArrival
  |  itemStatus: $itemStatus
  |  identificationLevel: $identificationLevel
  |  isDeliveryImageAvailable: $isDeliveryImageAvailable
  |  isDeviationImageAvailable: $isDeviationImageAvailable
  |  outgoingQrCode: $outgoingQrCode
  |  returnCodeType: $returnCodeType
  |  cuReference: $cuReference
  |  searchString: $searchString
  |  shipmentId: $shipmentId
  |  serviceCode: $serviceCode
  |  consigneeName: $consigneeName
  |  consignorName: $consignorName
  |  consigneeEmailExists: $consigneeEmailExists
  |  consigneePhoneNumberExists: $consigneePhoneNumberExists
  |  consigneeCountryCode: $consigneeCountryCode
  |  shipmentStatus: $shipmentStatus
  |  shipmentEta: $shipmentEta
  |  shipmentStatisticalEta: $shipmentStatisticalEta
  |  deliveryType: $deliveryType
  |  dateAdded: $dateAdded
  |  direction: $direction
  |  customName: $customName
  |  customRecipientName: $customRecipientName
  |  customSenderName: $customSenderName
  |  isArchived: $isArchived
  |  hasBeenAutoArchived: $hasBeenAutoArchived
  |  dateArchived: $dateArchived
  |  manuallyMarkedAsDelivered: $manuallyMarkedAsDelivered
  |  customsState: $customsState
  |  consumedToken: $consumedToken
  |  isCourierAllowed: $isCourierAllowed
  |  lastEventTime: $lastEventTime
  |  lastValidEventStatus: $lastValidEventStatus
  |  deliveredEventTime: $deliveredEventTime
  |  isTheServicePointAStore: $isTheServicePointAStore
  |  otherItemIdInShipment: $otherItemIdInShipment
  |  subscriptionKey: $subscriptionKey
  |]
  """.trimMargin()
}
