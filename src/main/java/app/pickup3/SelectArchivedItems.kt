/*
 * Carries one archived-item record as a read-only snapshot: item and shipment identifiers, arrival
 * estimates, status strings, consignee and consignor details, archive flags and customs state, all
 * fixed at construction. Two instances compare equal only when every property matches. hashCode
 * mixes the same properties in the same order, so instances behave correctly as keys in hash-based
 * sets and maps. toString prints each property on its own line for logging and debugging.
 */
package app.pickup3

import org.threeten.bp.Instant as Timestamp
import app.delivery2.PaymentStatus
import app.delivery3.DeliveryType
import app.di.Direction
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import remoteconfig.ProofType

/**
 * Properties are vals, so an instance never changes after construction, and a different value
 * means building a new instance. Nullable properties keep an absent value apart from an empty or
 * false one. The non-null ones (itemId, identificationLevel, searchString, shipmentId, dateAdded,
 * direction, otherItemIdInShipment and the plain Booleans) must be supplied by every caller.
 */
class SelectArchivedItems(
    val itemId: ItemId,
    val estimatedTimeOfArrival: Timestamp?,
    val itemStatus: String?,
    val identificationLevel: ProofType,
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
    val shipmentEta: Timestamp?,
    val shipmentStatisticalEta: Timestamp?,
    val deliveryType: DeliveryType?,
    val dateAdded: Timestamp,
    val direction: Direction,
    val customName: String?,
    val customRecipientName: String?,
    val customSenderName: String?,
    val isArchived: Boolean,
    val hasBeenAutoArchived: Boolean,
    val dateArchived: Timestamp?,
    val manuallyMarkedAsDelivered: Boolean,
    val customsState: PaymentStatus?,
    val consumedToken: String?,
    val isCourierAllowed: Boolean?,
    val lastEventTime: Long?,
    val lastValidEventStatus: String?,
    val deliveredEventTime: Long?,
    val isTheServicePointAStore: Boolean,
    val otherItemIdInShipment: ItemId,
    val subscriptionKey: String?
) {
    /**
     * Compares property by property in declaration order and returns false at the first mismatch.
     * Adding a constructor property needs a matching line here and in hashCode; otherwise two
     * records that differ only in that property would compare equal.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference short-circuits before any property is read.
        if (this === other) return true
        // The class is final, so this check accepts only SelectArchivedItems itself and rejects
        // null.
        if (other !is SelectArchivedItems) return false

        // Kotlin != on nullable properties calls equals only when the left side is non-null, so
        // two nulls count as equal and null never equals a value.
        if (itemId != other.itemId) return false
        // Timestamps compare by their exact instant, down to the nanosecond, not by any rendered
        // text.
        if (estimatedTimeOfArrival != other.estimatedTimeOfArrival) return false
        if (itemStatus != other.itemStatus) return false
        if (identificationLevel != other.identificationLevel) return false
        if (isDeliveryImageAvailable != other.isDeliveryImageAvailable) return false
        if (isDeviationImageAvailable != other.isDeviationImageAvailable) return false
        if (outgoingQrCode != other.outgoingQrCode) return false
        if (returnCodeType != other.returnCodeType) return false
        if (cuReference != other.cuReference) return false
        if (searchString != other.searchString) return false
        if (shipmentId != other.shipmentId) return false
        if (serviceCode != other.serviceCode) return false
        if (consigneeName != other.consigneeName) return false
        if (consignorName != other.consignorName) return false
        if (consigneeEmailExists != other.consigneeEmailExists) return false
        if (consigneePhoneNumberExists != other.consigneePhoneNumberExists) return false
        if (consigneeCountryCode != other.consigneeCountryCode) return false
        if (shipmentStatus != other.shipmentStatus) return false
        if (shipmentEta != other.shipmentEta) return false
        if (shipmentStatisticalEta != other.shipmentStatisticalEta) return false
        if (deliveryType != other.deliveryType) return false
        if (dateAdded != other.dateAdded) return false
        if (direction != other.direction) return false
        if (customName != other.customName) return false
        if (customRecipientName != other.customRecipientName) return false
        if (customSenderName != other.customSenderName) return false
        if (isArchived != other.isArchived) return false
        if (hasBeenAutoArchived != other.hasBeenAutoArchived) return false
        if (dateArchived != other.dateArchived) return false
        if (manuallyMarkedAsDelivered != other.manuallyMarkedAsDelivered) return false
        if (customsState != other.customsState) return false
        if (consumedToken != other.consumedToken) return false
        // A null isCourierAllowed differs from false here, which keeps three distinct states.
        if (isCourierAllowed != other.isCourierAllowed) return false
        if (lastEventTime != other.lastEventTime) return false
        if (lastValidEventStatus != other.lastValidEventStatus) return false
        if (deliveredEventTime != other.deliveredEventTime) return false
        if (isTheServicePointAStore != other.isTheServicePointAStore) return false
        if (otherItemIdInShipment != other.otherItemIdInShipment) return false
        if (subscriptionKey != other.subscriptionKey) return false

        return true
    }

    /**
     * Folds each property into a running Int with result = 31 * result + h, in the same order as
     * equals, so equal records always hash the same. Int multiplication wraps on overflow, which
     * does no harm for hashing. Example: if itemId hashes to 5 and estimatedTimeOfArrival is null,
     * the second step gives 31 * 5 + 0 = 155.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + (estimatedTimeOfArrival?.hashCode() ?: 0)
        result = 31 * result + (itemStatus?.hashCode() ?: 0)
        result = 31 * result + identificationLevel.hashCode()
        // Non-null Booleans contribute 1 or 0 directly.
        result = 31 * result + (if (isDeliveryImageAvailable) 1 else 0)
        result = 31 * result + (if (isDeviationImageAvailable) 1 else 0)
        result = 31 * result + (outgoingQrCode?.hashCode() ?: 0)
        result = 31 * result + (returnCodeType?.hashCode() ?: 0)
        result = 31 * result + (cuReference?.hashCode() ?: 0)
        result = 31 * result + searchString.hashCode()
        result = 31 * result + shipmentId.hashCode()
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        result = 31 * result + (consigneeName?.hashCode() ?: 0)
        result = 31 * result + (consignorName?.hashCode() ?: 0)
        result = 31 * result + (if (consigneeEmailExists) 1 else 0)
        result = 31 * result + (if (consigneePhoneNumberExists) 1 else 0)
        result = 31 * result + (consigneeCountryCode?.hashCode() ?: 0)
        result = 31 * result + (shipmentStatus?.hashCode() ?: 0)
        result = 31 * result + (shipmentEta?.hashCode() ?: 0)
        result = 31 * result + (shipmentStatisticalEta?.hashCode() ?: 0)
        result = 31 * result + (deliveryType?.hashCode() ?: 0)
        result = 31 * result + dateAdded.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + (customName?.hashCode() ?: 0)
        result = 31 * result + (customRecipientName?.hashCode() ?: 0)
        result = 31 * result + (customSenderName?.hashCode() ?: 0)
        result = 31 * result + (if (isArchived) 1 else 0)
        result = 31 * result + (if (hasBeenAutoArchived) 1 else 0)
        result = 31 * result + (dateArchived?.hashCode() ?: 0)
        result = 31 * result + (if (manuallyMarkedAsDelivered) 1 else 0)
        result = 31 * result + (customsState?.hashCode() ?: 0)
        result = 31 * result + (consumedToken?.hashCode() ?: 0)
        // A nullable Boolean goes through Boolean.hashCode (1231 for true, 1237 for false on the
        // JVM), so null, false and true each contribute differently.
        result = 31 * result + (isCourierAllowed?.hashCode() ?: 0)
        // Long.hashCode xors the high and low 32 bits, so distinct event times can collide here
        // while equals still tells them apart.
        result = 31 * result + (lastEventTime?.hashCode() ?: 0)
        result = 31 * result + (lastValidEventStatus?.hashCode() ?: 0)
        result = 31 * result + (deliveredEventTime?.hashCode() ?: 0)
        result = 31 * result + (if (isTheServicePointAStore) 1 else 0)
        result = 31 * result + otherItemIdInShipment.hashCode()
        result = 31 * result + (subscriptionKey?.hashCode() ?: 0)
        return result
    }

    /**
     * trimMargin drops each line's leading whitespace up to and including the '|' and removes the
     * blank first and last lines. The output therefore starts with "SelectArchivedItems [" and
     * ends with "]". Null properties print as the text null.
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
