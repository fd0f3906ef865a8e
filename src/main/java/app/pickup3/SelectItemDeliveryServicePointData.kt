/*
 * Holds eight nullable strings and three nullable values of app.delivery2 types, with equality,
 * hashing and text output written by hand. equals and hashCode cover the same eleven fields in the
 * same order. Equal instances therefore hash alike and behave as values in sets and maps. The
 * typed fields use their own equals and hashCode.
 */
package app.pickup3

import app.delivery2.DeliveryMethod
import app.delivery2.OptionalRequirement
import app.delivery2.ServicePointType

class SelectItemDeliveryServicePointData(
    val itemStatus: String?,
    val eventCode: String?,
    val eventStatus: String?,
    val eventLocationId: String?,
    val eventCountryCode: String?,
    val eventLocationType: String?,
    val flexSelectionMode: OptionalRequirement?,
    val flexDistributionPointId: String?,
    val flexDistributionPointCountryCode: String?,
    val flexDistributionPointType: ServicePointType?,
    val flexDistributionPointDeliveryType: DeliveryMethod?
) {
    /**
     * Fields are compared with null-safe != in declaration order, so two nulls match and the first
     * mismatch returns false. Because the class is final, the is-check rules out subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectItemDeliveryServicePointData) return false
        if (itemStatus != other.itemStatus) return false
        if (eventCode != other.eventCode) return false
        if (eventStatus != other.eventStatus) return false
        if (eventLocationId != other.eventLocationId) return false
        if (eventCountryCode != other.eventCountryCode) return false
        if (eventLocationType != other.eventLocationType) return false
        if (flexSelectionMode != other.flexSelectionMode) return false
        if (flexDistributionPointId != other.flexDistributionPointId) return false
        if (flexDistributionPointCountryCode != other.flexDistributionPointCountryCode) return false
        if (flexDistributionPointType != other.flexDistributionPointType) return false
        if (flexDistributionPointDeliveryType != other.flexDistributionPointDeliveryType) return false

        return true
    }
    /**
     * result starts at 0 and every field is nullable, so an instance with all fields null hashes
     * to 0. Only the last field is added without a multiply. If only
     * flexDistributionPointDeliveryType is set, with hash d, the result is d. The same hash in
     * itemStatus would be multiplied by 31 ten times, with Int wrapping on overflow.
     */
    override fun hashCode(): Int {
        var result = 0
        result = (result + (itemStatus?.hashCode() ?: 0)) * 31
        result = (result + (eventCode?.hashCode() ?: 0)) * 31
        result = (result + (eventStatus?.hashCode() ?: 0)) * 31
        result = (result + (eventLocationId?.hashCode() ?: 0)) * 31
        result = (result + (eventCountryCode?.hashCode() ?: 0)) * 31
        result = (result + (eventLocationType?.hashCode() ?: 0)) * 31
        result = (result + (flexSelectionMode?.hashCode() ?: 0)) * 31
        result = (result + (flexDistributionPointId?.hashCode() ?: 0)) * 31
        result = (result + (flexDistributionPointCountryCode?.hashCode() ?: 0)) * 31
        result = (result + (flexDistributionPointType?.hashCode() ?: 0)) * 31
        // No trailing multiply here, so this field's hash lands in the result unchanged.
        result = (result + (flexDistributionPointDeliveryType?.hashCode() ?: 0))
        return result
    }
    /**
     * trimMargin removes everything up to each bar and the blank first and last lines, giving a
     * multi-line string with one field per line. Null fields print as null.
     */
    override fun toString(): String = """
  |SelectItemDeliveryServicePointData [
  |  itemStatus: $itemStatus
  |  eventCode: $eventCode
  |  eventStatus: $eventStatus
  |  eventLocationId: $eventLocationId
  |  eventCountryCode: $eventCountryCode
  |  eventLocationType: $eventLocationType
  |  flexSelectionMode: $flexSelectionMode
  |  flexDistributionPointId: $flexDistributionPointId
  |  flexDistributionPointCountryCode: $flexDistributionPointCountryCode
  |  flexDistributionPointType: $flexDistributionPointType
  |  flexDistributionPointDeliveryType: $flexDistributionPointDeliveryType
  |]
  """.trimMargin()
}
