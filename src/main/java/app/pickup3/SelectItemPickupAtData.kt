/*
 * Holds a required ShipmentId and six optional values, with equals, hashCode and toString written
 * by hand over all seven. Both equals and hashCode use every field, so equal contents give equal
 * hashes.
 */
package app.pickup3

import app.delivery2.IdentificationRequirement
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

class SelectItemPickupAtData(
    val shipmentId: ShipmentId,
    val consigneeCountryCode: String?,
    val serviceCode: String?,
    val itemId: ItemId?,
    val code: String?,
    val cleveronIdentification: IdentificationRequirement?,
    val cleveronPinCode: String?
) {
    /**
     * Only shipmentId is non-null. The other fields compare null-safely, so two nulls count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectItemPickupAtData) return false
        if (shipmentId != other.shipmentId) return false
        if (consigneeCountryCode != other.consigneeCountryCode) return false
        if (serviceCode != other.serviceCode) return false
        if (itemId != other.itemId) return false
        if (code != other.code) return false
        if (cleveronIdentification != other.cleveronIdentification) return false
        if (cleveronPinCode != other.cleveronPinCode) return false
        return true
    }
    /**
     * The seed is shipmentId's hash times 31 rather than 0. Each later field adds its hash, or 0
     * when null, and is multiplied by 31, except cleveronPinCode, which is added last. If
     * shipmentId hashes to 1 and everything else is null, the result is 31^6 = 887503681.
     */
    override fun hashCode(): Int {
        var result = shipmentId.hashCode() * 31
        result = (result + (consigneeCountryCode?.hashCode() ?: 0)) * 31
        result = (result + (serviceCode?.hashCode() ?: 0)) * 31
        result = (result + (itemId?.hashCode() ?: 0)) * 31
        result = (result + (code?.hashCode() ?: 0)) * 31
        result = (result + (cleveronIdentification?.hashCode() ?: 0)) * 31
        result = (result + (cleveronPinCode?.hashCode() ?: 0))
        return result
    }
    override fun toString(): String = """
  |SelectItemPickupAtData [
  |  shipmentId: $shipmentId
  |  consigneeCountryCode: $consigneeCountryCode
  |  serviceCode: $serviceCode
  |  itemId: $itemId
  |  code: $code
  |  cleveronIdentification: $cleveronIdentification
  |  cleveronPinCode: $cleveronPinCode
  |]
  """.trimMargin()
}
