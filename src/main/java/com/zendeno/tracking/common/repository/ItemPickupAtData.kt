/*
 * Pickup-logging input: item id, nullable country, service code and Cleveron data, plus additional
 * services.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.CleveronData

data class ItemPickupAtData(
    val itemId: ItemId,
    val consigneeCountryCode: String?,
    val serviceCode: String?,
    val cleveronData: CleveronData?,
    val additionalServices: List<String>
)
