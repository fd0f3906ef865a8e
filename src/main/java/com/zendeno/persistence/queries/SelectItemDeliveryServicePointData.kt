/*
 * Bundles an item status, an event's code, status, location id, country and location type, and a
 * flex selection mode with a distribution point id, country, type and delivery type into one
 * value. Every field is nullable, and the data class generates equality, hashing and copy over all
 * eleven.
 */
package com.zendeno.persistence.queries

import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedDistributionPointType
import com.zendeno.persistence.PersistedFlexSelectionMode

data class SelectItemDeliveryServicePointData(
    val itemStatus: String?,
    val eventCode: String?,
    val eventStatus: String?,
    val eventLocationId: String?,
    val eventCountryCode: String?,
    val eventLocationType: String?,
    val flexSelectionMode: PersistedFlexSelectionMode?,
    val flexDistributionPointId: String?,
    val flexDistributionPointCountryCode: String?,
    val flexDistributionPointType: PersistedDistributionPointType?,
    val flexDistributionPointDeliveryType: PersistedDistributionPointDeliveryType?,
) {
    /**
     * Replaces the generated one-line toString with a bracketed block of one field per line, and
     * the three Persisted-typed fields print through their own toString.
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
