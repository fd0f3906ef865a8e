/*
 * Holds eleven read-only values, ten nullable strings plus a required ItemId, and gives them value
 * semantics by hand. equals and hashCode read the same fields, so instances with equal contents
 * also hash alike and can serve as keys in hash-based sets and maps. As a plain final class it has
 * no generated copy or component functions, and toString lists every field for logs.
 */
package app.pickup3

import com.zendeno.data.ItemId

class SelectExperienceFeedbackData(
    val serviceCode: String?,
    val flexServicePointId: String?,
    val flexServicePointCountryCode: String?,
    val flexServicePointName: String?,
    val servicePointId: String?,
    val servicePointName: String?,
    val servicePointCountryCode: String?,
    val consigneePostalCode: String?,
    val consigneeCountryCode: String?,
    val consignorName: String?,
    val itemIdInShipment: ItemId,
) {
    /**
     * Kotlin's != is null-safe, so two nulls count as equal. The is-check is enough because the
     * class is final, and the first field that differs ends the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectExperienceFeedbackData) return false
        if (serviceCode != other.serviceCode) return false
        if (flexServicePointId != other.flexServicePointId) return false
        if (flexServicePointCountryCode != other.flexServicePointCountryCode) return false
        if (flexServicePointName != other.flexServicePointName) return false
        if (servicePointId != other.servicePointId) return false
        if (servicePointName != other.servicePointName) return false
        if (servicePointCountryCode != other.servicePointCountryCode) return false
        if (consigneePostalCode != other.consigneePostalCode) return false
        if (consigneeCountryCode != other.consigneeCountryCode) return false
        if (consignorName != other.consignorName) return false
        if (itemIdInShipment != other.itemIdInShipment) return false

        return true
    }
    /**
     * Each nullable field adds its hash, or 0 when null, before the total is multiplied by 31.
     * itemIdInShipment is added last with no multiply. With every string null, 0 stays 0 through
     * each step, so the result is just itemIdInShipment's hash. Int arithmetic wraps silently on
     * overflow.
     */
    override fun hashCode(): Int {
        var result = 0
        result = (result + (serviceCode?.hashCode() ?: 0)) * 31
        result = (result + (flexServicePointId?.hashCode() ?: 0)) * 31
        result = (result + (flexServicePointCountryCode?.hashCode() ?: 0)) * 31
        result = (result + (flexServicePointName?.hashCode() ?: 0)) * 31
        result = (result + (servicePointId?.hashCode() ?: 0)) * 31
        result = (result + (servicePointName?.hashCode() ?: 0)) * 31
        result = (result + (servicePointCountryCode?.hashCode() ?: 0)) * 31
        result = (result + (consigneePostalCode?.hashCode() ?: 0)) * 31
        result = (result + (consigneeCountryCode?.hashCode() ?: 0)) * 31
        result = (result + (consignorName?.hashCode() ?: 0)) * 31
        result = (result + itemIdInShipment.hashCode())
        return result
    }
    /**
     * trimMargin strips each line up to the bar and drops the blank first and last lines, leaving
     * a header line followed by one line per field.
     */
    override fun toString(): String = """
  |SelectExperienceFeedbackDataForShipmentId [
  |  serviceCode: $serviceCode
  |  flexServicePointId: $flexServicePointId
  |  flexServicePointCountryCode: $flexServicePointCountryCode
  |  flexServicePointName: $flexServicePointName
  |  servicePointId: $servicePointId
  |  servicePointName: $servicePointName
  |  servicePointCountryCode: $servicePointCountryCode
  |  consigneePostalCode: $consigneePostalCode
  |  consigneeCountryCode: $consigneeCountryCode
  |  consignorName: $consignorName
  |  itemIdInShipment: $itemIdInShipment
  |]
  """.trimMargin()
}
