/*
 * Holds one pickup code's item, shipment, delivery location, access and identification details,
 * with equality, hashing and text written by hand over all thirty constructor properties. equals
 * and hashCode visit the properties in the same order and both include each one. Two equal
 * instances therefore hash alike, as long as each property's own equals and hashCode agree.
 * Nullable properties count as equal when both are null, and they add 0 to the hash. A property
 * added to the constructor must also go into equals, hashCode and toString. Otherwise instances
 * that differ only in it compare equal and print alike.
 */
package app.pickup2

import app.delivery2.AccessMethod
import app.delivery2.JalleVanAccessCodeData
import app.di.Direction
import app.tracking3.SysaLor
import app.tracking3.IdentificationState
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import remoteconfig.ProofType

/**
 * A plain class, not a data class, so it has no copy or component functions. To change a value,
 * build a new instance with all thirty arguments.
 */
class PickupCode(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val name: String,
    val deliveryLocationCountryCode: String?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val deliveryLocationId: String?,
    val serviceCode: String?,
    val additionalServices: List<String>,
    val isArchived: Boolean,
    val consigneeCountryCode: String?,
    val hasHadHomeDelivery: Boolean,
    val isFlexDeliveryToRecipient: Boolean,
    val sysaLor: SysaLor,
    val boxQRCode: String?,
    val identificationLevel: ProofType,
    val sydaTixPinCode: String?,
    val isShipmentOwnedByUser: Boolean,
    val finnishShelfId: String?,
    val cleveronData: IdentificationState?,
    val isPlacedInRetailJalleVan: Boolean,
    val outgoingQrCode: String?,
    val cuReference: String?,
    val genericJalleVanCodes: JalleVanAccessCodeData?,
    val servicePointAccessDataAccessKey: String?,
    val servicePointAccessDataAccessMethod: AccessMethod?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val sendingTypeIsSendFromServicePoint: Boolean,
    val isSharingEnabled: Boolean,
    val direction: Direction,
) {
    override fun equals(other: Any?): Boolean {
        // Same reference is equal without comparing any property.
        if (this === other) return true
        // Kotlin classes are final by default, so this check admits only PickupCode instances.
        if (other !is PickupCode) return false
        // Returns false at the first property that differs, checking in constructor order.
        if (itemId != other.itemId) return false
        if (shipmentId != other.shipmentId) return false
        if (name != other.name) return false
        if (deliveryLocationCountryCode != other.deliveryLocationCountryCode) return false
        if (isEligibleForHomeDeliverySysaLor != other.isEligibleForHomeDeliverySysaLor) return false
        if (deliveryLocationId != other.deliveryLocationId) return false
        if (serviceCode != other.serviceCode) return false
        // List equality compares elements in order, so the same services in a different order make
        // the instances unequal.
        if (additionalServices != other.additionalServices) return false
        if (isArchived != other.isArchived) return false
        if (consigneeCountryCode != other.consigneeCountryCode) return false
        if (hasHadHomeDelivery != other.hasHadHomeDelivery) return false
        if (isFlexDeliveryToRecipient != other.isFlexDeliveryToRecipient) return false
        if (sysaLor != other.sysaLor) return false
        if (boxQRCode != other.boxQRCode) return false
        if (identificationLevel != other.identificationLevel) return false
        if (sydaTixPinCode != other.sydaTixPinCode) return false
        if (isShipmentOwnedByUser != other.isShipmentOwnedByUser) return false
        if (finnishShelfId != other.finnishShelfId) return false
        if (cleveronData != other.cleveronData) return false
        if (isPlacedInRetailJalleVan != other.isPlacedInRetailJalleVan) return false
        if (outgoingQrCode != other.outgoingQrCode) return false
        if (cuReference != other.cuReference) return false
        if (genericJalleVanCodes != other.genericJalleVanCodes) return false
        if (servicePointAccessDataAccessKey != other.servicePointAccessDataAccessKey) return false
        if (servicePointAccessDataAccessMethod != other.servicePointAccessDataAccessMethod) return false
        if (consigneeEmailExists != other.consigneeEmailExists) return false
        if (consigneePhoneNumberExists != other.consigneePhoneNumberExists) return false
        if (sendingTypeIsSendFromServicePoint != other.sendingTypeIsSendFromServicePoint) return false
        if (isSharingEnabled != other.isSharingEnabled) return false
        if (direction != other.direction) return false

        // Reached only when all thirty properties match.
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 scheme, with Int overflow simply wrapping. Booleans add 1
        // or 0: a running 7 followed by isArchived true gives 31 × 7 + 1 = 218.
        var result = itemId.hashCode()
        result = 31 * result + shipmentId.hashCode()
        result = 31 * result + name.hashCode()
        // A null here adds the same 0 as any value whose hash is 0, which only affects how hashes
        // spread, not equality.
        result = 31 * result + (deliveryLocationCountryCode?.hashCode() ?: 0)
        result = 31 * result + if (isEligibleForHomeDeliverySysaLor) 1 else 0
        result = 31 * result + (deliveryLocationId?.hashCode() ?: 0)
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        // A list's hash also depends on order, in step with the equality check above.
        result = 31 * result + additionalServices.hashCode()
        result = 31 * result + if (isArchived) 1 else 0
        result = 31 * result + (consigneeCountryCode?.hashCode() ?: 0)
        result = 31 * result + if (hasHadHomeDelivery) 1 else 0
        result = 31 * result + if (isFlexDeliveryToRecipient) 1 else 0
        result = 31 * result + sysaLor.hashCode()
        result = 31 * result + (boxQRCode?.hashCode() ?: 0)
        result = 31 * result + identificationLevel.hashCode()
        result = 31 * result + (sydaTixPinCode?.hashCode() ?: 0)
        result = 31 * result + if (isShipmentOwnedByUser) 1 else 0
        result = 31 * result + (finnishShelfId?.hashCode() ?: 0)
        result = 31 * result + (cleveronData?.hashCode() ?: 0)
        result = 31 * result + if (isPlacedInRetailJalleVan) 1 else 0
        result = 31 * result + (outgoingQrCode?.hashCode() ?: 0)
        result = 31 * result + (cuReference?.hashCode() ?: 0)
        result = 31 * result + (genericJalleVanCodes?.hashCode() ?: 0)
        result = 31 * result + (servicePointAccessDataAccessKey?.hashCode() ?: 0)
        result = 31 * result + (servicePointAccessDataAccessMethod?.hashCode() ?: 0)
        result = 31 * result + if (consigneeEmailExists) 1 else 0
        result = 31 * result + if (consigneePhoneNumberExists) 1 else 0
        result = 31 * result + if (sendingTypeIsSendFromServicePoint) 1 else 0
        result = 31 * result + if (isSharingEnabled) 1 else 0
        // Last property in the same order as equals, ending the chain of thirty terms.
        result = 31 * result + direction.hashCode()
        return result
    }

    override fun toString(): String {
        // The text starts with the label PickupCodeData, not the class name, and null properties
        // print as null.
        return "PickupCodeData(itemId=$itemId, shipmentId=$shipmentId, name=$name, deliveryLocationCountryCode=$deliveryLocationCountryCode, isEligibleForHomeDeliverySysaLor=$isEligibleForHomeDeliverySysaLor, deliveryLocationId=$deliveryLocationId, serviceCode=$serviceCode, additionalServices=$additionalServices, isArchived=$isArchived, consigneeCountryCode=$consigneeCountryCode, hasHadHomeDelivery=$hasHadHomeDelivery, isFlexDeliveryToRecipient=$isFlexDeliveryToRecipient, sysaLor=$sysaLor, boxQRCode=$boxQRCode, identificationLevel=$identificationLevel, sydaTixPinCode=$sydaTixPinCode, isShipmentOwnedByUser=$isShipmentOwnedByUser, finnishShelfId=$finnishShelfId, cleveronData=$cleveronData, isPlacedInRetailJalleVan=$isPlacedInRetailJalleVan, outgoingQrCode=$outgoingQrCode, cuReference=$cuReference, genericJalleVanCodes=$genericJalleVanCodes, servicePointAccessDataAccessKey=$servicePointAccessDataAccessKey, servicePointAccessDataAccessMethod=$servicePointAccessDataAccessMethod, consigneeEmailExists=$consigneeEmailExists, consigneePhoneNumberExists=$consigneePhoneNumberExists, sendingTypeIsSendFromServicePoint=$sendingTypeIsSendFromServicePoint, isSharingEnabled=$isSharingEnabled, direction=$direction)"
    }
}
