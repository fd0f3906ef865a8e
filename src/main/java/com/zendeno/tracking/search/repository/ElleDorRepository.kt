/*
 * Classifies a search string as a locally stored single-item or multi-item shipment, and passes
 * postal-code reads and inserts straight through to ElleDorDbManager, which does all database
 * work.
 */
package com.zendeno.tracking.search.repository

import com.zendeno.data.ItemId
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class ElleDorRepository @Inject constructor(
    private val dbManager: ElleDorDbManager
) {

    public suspend fun getIncomingPostalCodes(): List<String> = dbManager.getIncomingPostalCodes()

    /**
     * Returns null when no shipment id or direction is found, or the row count is zero; the count
     * is queried first, before those checks.
     */
    public suspend fun hasShipmentOrItemWithId(
        id: String
    ): TrackingRepositorySearchResult? {
        val itemCount = dbManager.getItemsForShipmentIdOrItemId(id)
        val shipmentId = dbManager.getShipmentIdForShipmentIdOrItemId(id) ?: return null
        val direction = dbManager.getDirectionForShipmentId(shipmentId) ?: return null
        return when {
            itemCount == 1 -> {
                // Example: a count of 1 needs this extra lookup for the item id, whereas a count
                // of 3 yields MultiItemShipment with no item id.
                val itemId = dbManager.getItemIdForShipmentIdOrItemId(id) ?: return null
                TrackingRepositorySearchResult.SingleItemShipment(
                    itemId = itemId,
                    shipmentId = shipmentId,
                    directionForExistingShipment = direction
                )
            }
            itemCount > 1 -> TrackingRepositorySearchResult.MultiItemShipment(
                shipmentId = shipmentId,
                directionForExistingShipment = direction
            )
            else -> null
        }
    }

    public suspend fun insertElleDorData(itemId: ItemId, jalleVanCode: String?, sysaLor: String?) {
        dbManager.insertElleDorData(itemId, jalleVanCode, sysaLor)
    }

}
