package app.database.migrations

import com.zendeno.data.ItemId

/**
 * Db helper class to store shipment with some information so later we can assign minimum accepted identification level.
 */
data class ShipmentWithIdentification(
    val itemId: ItemId,
    val serviceCode: String?,
    val additionalServicesCode: String?,
    val countryCode: String?
)
