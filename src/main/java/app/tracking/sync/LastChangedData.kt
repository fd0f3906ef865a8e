/*
 * Groups an item's id with its latest pickup, service point and customs details.
 */
package app.tracking.sync

import app.tracking.state.ItemPickupAtData
import app.tracking3.CustomsInvoiceStatus
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePoint

/**
 * Every field after itemId is nullable, so only the id is always present.
 */
internal data class LastChangedData(
    val itemId: ItemId,
    val itemPickupAtData: ItemPickupAtData?,
    val servicePoint: ServicePoint?,
    val customsState: CustomsInvoiceStatus?
)
