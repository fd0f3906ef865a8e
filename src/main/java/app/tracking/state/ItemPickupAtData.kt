/*
 * Groups an item id with its nullable country, service code and identification state, plus a list
 * of services.
 */
package app.tracking.state

import app.tracking3.IdentificationState
import com.zendeno.data.ItemId

internal data class ItemPickupAtData(
    val itemId: ItemId,
    val consigneeCountryCode: String?,
    val serviceCode: String?,
    val cleveronData: IdentificationState?,
    val additionalServices: List<String>,
)
