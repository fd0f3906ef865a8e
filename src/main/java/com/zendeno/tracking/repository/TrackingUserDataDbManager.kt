/*
 * Wraps TrackingDatabase queries in suspend functions that switch to the IO dispatcher, so callers
 * may use them from any coroutine. Most functions issue a single update keyed by a shipment or
 * item id. Archiving and direction changes run several statements inside one database transaction.
 * Shipments are linked to tracking push rows and to per-direction data through a search string
 * taken from the shipment item queries.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

@Singleton
class TrackingUserDataDbManager @Inject constructor(
    private val database: TrackingDatabase
) {

    /**
     * Loads every search-string/shipment row and every active push row, then joins them in memory.
     * For example, ids [A] with rows A→"x" and B→"y" give the set {"x"}, so only push rows whose
     * search string is "x" are returned. Items with a null search string are skipped, and an empty
     * id list yields an empty result.
     */
    internal suspend fun getShipmentAndDirectionForShipmentIds(shipmentIds: List<ShipmentId>) = withContext(Dispatchers.IO) {
        val shipmentIdSet = shipmentIds.toSet()
        val shipmentItems = database.shipmentItemQueries.selectSearchStringAndShipmentId().executeAsList()
        val searchStrings = shipmentItems
            .filter { it.shipmentId in shipmentIdSet }
            .mapNotNull { it.searchString }
            .toSet()

        database.trackingQueries.selectActiveTrackingPushData().executeAsList()
            .filter { it.searchString in searchStrings }
            .map { ShipmentAndDirection(it.direction, it.searchString, it.shipmentId) }
    }

    suspend fun markFeedbackSentOnItems(itemIds: Collection<ItemId>) = withContext(Dispatchers.IO) {
        database.shipmentItemDataQueries.updateHasSubmittedFeedbackForItemIds(itemIds)
    }

    /**
     * The delivery time is set to now only when marking delivered; clearing the flag also clears
     * the time to null.
     */
    suspend fun markItemAsDelivered(itemId: ItemId, delivered: Boolean) = withContext(Dispatchers.IO) {
        database.shipmentItemDataQueries.updateManuallyMarkedAsDelivered(
            delivered,
            if (delivered) Instant.now() else null,
            itemId
        )
    }

    suspend fun setArchiveStatusForShipmentIds(shipmentIds: List<ShipmentId>, isArchived: Boolean) = withContext(Dispatchers.IO) {
        // Keeps all per-shipment flag and date updates in one commit.
        database.transaction {
            shipmentIds.forEach {
                database.shipmentDataQueries.updateIsArchivedForShipmentId(isArchived, it)

                // Unarchiving only resets the flag, so the earlier archive date stays stored.
                if (isArchived) {
                    database.shipmentDataQueries.updateDateArchivedForShipmentId(Instant.now(), it)
                }
            }
        }
    }

    suspend fun setCustomName(shipmentId: ShipmentId, customName: String?) = withContext(Dispatchers.IO) {
        database.shipmentDataQueries.updateCustomNameForShipmentId(customName, shipmentId)
    }

    suspend fun setCustomRecipientName(itemId: ShipmentId, recipientName: String?) = withContext(Dispatchers.IO) {
        database.shipmentDataQueries.updateCustomRecipientNameForItemId(recipientName, itemId)
    }

    suspend fun setCustomSenderName(itemId: ShipmentId, senderName: String?) = withContext(Dispatchers.IO) {
        database.shipmentDataQueries.updateCustomSenderNameForItemId(senderName, itemId)
    }

    suspend fun setDirectionForShipmentId(shipmentId: ShipmentId, direction: TrackingDirection) = withContext(Dispatchers.IO) {
        database.transaction {
            database.shipmentDataQueries.updateDirectionForShipmentId(direction, shipmentId)

            // Drop data that only applies to the other direction
            val searchString = database.shipmentItemQueries.selectSearchStringForShipmentId(shipmentId).executeAsOneOrNull()
            // With no search string for the shipment, only the direction is updated and nothing is
            // deleted.
            if (searchString != null && direction == TrackingDirection.Incoming) {
                database.jalraVexDataQueries.deleteJalraVexData(searchString)
            } else if (searchString != null && direction == TrackingDirection.Outgoing) {
                database.flexDataQueries.deleteFlexData(searchString)
            }
        }
    }
}
